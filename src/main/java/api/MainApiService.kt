package api

import app.auth.LoginRequestModel
import app.auth.LoginResponse
import app.auth.request.LoginWithPhoneModel
import app.auth.request.VerifySessionModel
import app.child.ChildDevelopmentPlanModel
import app.child.ChildModel
import app.child.ChildRequestModel
import app.devicetoken.DeviceFCMToken
import app.model.ProfileModel
import app.model.UpdateProfileModel
import children2.AvatarModel
import evaluation.model.ChildIdModel
import exercises.QuestionAnswer
import exercises.EvaluationResult
import exercises.EvaluationSummary
import io.reactivex.Completable
import io.reactivex.Single
import notifications.NotificationsSettingsModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The app's REST API. Paths are relative to "$baseUrl/$apiNameSpace/"; every call goes through the
 * client that adds the session headers and refreshes the tokens on a 401.
 */
interface MainApiService {

    /**
     * Exchanges a Facebook access token for the app's tokens and the user's profile.
     */
    @POST("sessions/facebook")
    fun login(@Body loginRequestModel: LoginRequestModel): Single<LoginResponse>

    /**
     * Asks the backend to send a sign-in code by SMS to the phone number.
     */
    @POST("sessions/phone")
    fun loginWithPhone(@Body loginWithPhoneModel: LoginWithPhoneModel): Completable

    /**
     * Exchanges the SMS code for the app's tokens and the user's profile.
     */
    @POST("sessions/phone/verify")
    fun verifyPhoneSession(@Body verifySessionModel: VerifySessionModel): Single<LoginResponse>

    @POST("device_tokens")
    fun registerDeviceToken(@Body deviceFCMToken: DeviceFCMToken): Completable

    @HTTP(method = "DELETE", path = "device_tokens", hasBody = true)
    fun unregisterDeviceToken(@Body deviceFCMToken: DeviceFCMToken): Completable

    /**
     * Completes when the backend accepts the code for this user; an unknown code fails.
     */
    @POST("profile/school_code")
    fun validateSchoolCode(@Body schoolCodeModel: SchoolCodeModel): Completable

    @PUT("profile/notification_settings")
    fun changePushNotificationSettings(@Body notificationsSettingsModel: NotificationsSettingsModel): Completable

    @GET("profile")
    fun getProfileDetails(): Single<ProfileModel>

    @PUT("profile/phone_number")
    fun saveUserPhoneNo(@Body updatePhoneNoBody: UpdatePhoneNoBody): Completable

    @PUT("profile")
    fun updateProfile(@Body updateProfileModel: UpdateProfileModel): Completable

    /**
     * The etag of the stored list goes out as If-None-Match. The raw response is returned so the
     * caller can read 304 and the Etag header.
     */
    @GET("avatars")
    fun getAvatars(@Header("If-None-Match") etag: String): Single<Response<List<AvatarModel>>>

    @POST("children")
    fun addChild(@Body childRequestModel: ChildRequestModel): Single<ChildModel>

    @POST("tasks/{taskId}/completion")
    fun completeTask(@Path("taskId") taskId: String): Completable

    @DELETE("children/{uuid}")
    fun deleteChild(@Path("uuid") uuid: String): Completable

    @PUT("children/{uuid}")
    fun editChildren(@Path("uuid") uuid: String, @Body childRequestModel: ChildRequestModel): Completable

    @GET("development_plans")
    fun getChildrenDevelopmentPlanList(): Single<List<ChildDevelopmentPlanModel>>

    @GET("children")
    fun getChildrenList(): Single<List<ChildModel>>

    @GET("evaluations/{evaluationId}/summary")
    fun getEvaluationSummary(@Path("evaluationId") evaluationRecordUuid: String): Single<EvaluationResult>

    @POST("evaluations")
    fun startEvaluations(@Body childIdModel: ChildIdModel): Single<EvaluationSummary>

    @POST("evaluations/{evaluationId}/answers")
    fun sendQuestionAnswer(@Path("evaluationId") evaluationId: String, @Body answer: QuestionAnswer): Single<EvaluationSummary>
}
