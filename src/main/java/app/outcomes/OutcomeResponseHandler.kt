package app.outcomes

/**
 * Receives the answer to one [OutcomeApiClient] request.
 */
interface OutcomeResponseHandler {

    fun onSuccess(response: String?)

    fun onFailure(statusCode: Int, response: String?, throwable: Throwable?)

}
