/*
 * Turns any Throwable into an ApiError, choosing a branch by exception type. HTTP failures have
 * their JSON error body parsed for a message and an API code. Lost connectivity, socket timeouts
 * and refused connections become code 667. Everything else becomes the generic 666 error. Every
 * branch asks ErrorMessageMapper for the user-facing text of the code it picked.
 */
package app.error2

import android.util.Log
import com.facebook.FacebookAuthorizationException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import org.json.JSONException
import org.json.JSONObject
import org.obbenia.kidappolis.network.error.NoConnectivityException
import retrofit2.HttpException

class ApiErrorMapper(private val messageMapper: ErrorMessageMapper) {

   companion object {
      /**
       * Compared with the Facebook exception's message to tell a lost connection apart from other
       * authorization failures.
       */
      private val NO_CONNECTION_MESSAGE = "net::ERR_INTERNET_DISCONNECTED"
   }

   private fun noInternetError(throwable: Throwable) : ApiError {
      Log.e(ApiErrorMapper::class.java.simpleName, "No internet connection exception", throwable)
      // Logs the cause, then sets both status and API code to 667 and uses the text mapped for
      // 667.
      return ApiError(667, 667, errorMessage = messageMapper.messageForCode(667))
   }

   private fun unknownRetrofitError(throwable: Throwable) : ApiError{
      Log.e(ApiErrorMapper::class.java.simpleName, "Unknown Retrofit exception", throwable)
      // Status and API code keep ApiError's 666 defaults, and rawMessage stays empty.
      return ApiError(errorMessage = messageMapper.messageForCode(666))
   }

   private fun facebookError(e: FacebookAuthorizationException): ApiError {
      // Exact string match; a null message or any other text takes the unknown-error path.
      return if (NO_CONNECTION_MESSAGE == e.message) {
         noInternetError(e)
      } else {
         unknownRetrofitError(e)
      }

   }

   private fun httpError(exception: HttpException): ApiError {

      try {
         // For a body {"message":"bad date","code":4002} this gives rawMessage "bad date" and
         // apiCode 4002. A missing "message" or "code" key throws JSONException.
         val response = JSONObject(exception.response()?.errorBody()?.string())
         val rawMessage = response["message"].toString()
         // Going through toString accepts the code as either a JSON number or a numeric string.
         val apiCode = Integer.parseInt(response["code"].toString())
         val statusCode = exception.code()
         return ApiError(statusCode, apiCode, rawMessage,
            messageMapper.messageForCode(apiCode))
      } catch (e: JSONException) {
         Log.e(ApiErrorMapper::class.java.simpleName, "JSON parse exception", e)
         // Keeps the real HTTP status but falls back to API code 666 and the generic text.
         return ApiError(exception.code(), 666, errorMessage = messageMapper.messageForCode(666))
      } catch (e: RuntimeException) {
         // No error body (NullPointerException) or a code that is not a number
         // (NumberFormatException) ends the same way.
         Log.e(ApiErrorMapper::class.java.simpleName, "Malformed error body", e)
         return ApiError(exception.code(), 666, errorMessage = messageMapper.messageForCode(666))
      }
   }

   /**
    * Only timeouts and refused connections count as lost connectivity; any other IOException is
    * treated as unknown.
    */
   private fun ioError(exception: IOException): ApiError {
      return when (exception) {
         is SocketTimeoutException -> noInternetError(exception)
         is ConnectException -> noInternetError(exception)
         else -> unknownRetrofitError(exception)
      }
   }

   /**
    * Builds the 666 error without a cause and without logging.
    */
   fun genericError(): ApiError{
      return ApiError(errorMessage = messageMapper.messageForCode(666))
   }

   /**
    * Branches are tried from top to bottom, and the first matching type wins.
    */
   fun toApiError(exception: Throwable): ApiError {
      return when (exception) {
         is HttpException -> httpError(exception)
         // Checked before IOException, which it extends.
         is NoConnectivityException -> noInternetError(exception)
         is IOException -> ioError(exception)
         is FacebookAuthorizationException -> facebookError(exception)
         else -> unknownRetrofitError(exception)
      }
   }

}
