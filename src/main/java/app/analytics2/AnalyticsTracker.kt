/*
 * Turns sign-in, profile, child, task and store actions into marketing events on the shared
 * appStore. Each event carries a name from the companion constants and, where needed, a JSONObject
 * of parameters. Most methods build the parameters and dispatch once. trackProfileCompleted
 * dispatches two actions: the completion event first, then a ProfileUpdateEvent with the model.
 * Task events run TaskAnalytics through a shared Gson and parse the result back into a JSONObject.
 * The flush, refresh and code methods dispatch plain actions without an event name. The class
 * keeps no state, so its methods can be called in any order.
 */
package app.analytics2

import app.analytics3.TaskAnalytics
import app.child.ChildModel
import app.util.appStore
import com.google.gson.Gson
import marketing.LogMarketingEvent
import marketing.AnalyticsFlushRequested
import app.model.UpdateProfileModel
import app.profile.event.CodeEvent
import app.profile.event.ProfileRefreshEvent
import app.profile.event.ProfileUpdateEvent
import org.json.JSONObject

class AnalyticsTracker {
    fun trackProfileCompleted(updateProfileModel: UpdateProfileModel, isFacebook: Boolean) {
        // A field counts as complete when it is not blank, so a name of "  " gives false. zipCode
        // is nullable, and null also counts as incomplete.
        val profileFullnameComplete = updateProfileModel.profileName.isNotBlank()
        val profileEmailComplete = updateProfileModel.profileEmail.isNotBlank()
        val profilePhoneNumberComplete = updateProfileModel.phoneNumber.isNotBlank()
        val profileZipComplete = !updateProfileModel.zipCode.isNullOrBlank()
        trackCompleteProfileFinished(isFacebook, profileFullnameComplete, profileEmailComplete, profilePhoneNumberComplete, profileZipComplete)
        // The completion event is dispatched before the profile update action.
        appStore.dispatch(ProfileUpdateEvent(updateProfileModel))
    }

    /* signing - start */
    fun trackStartSigning(isFacebook: Boolean) {
        // The two branches differ only in the scenario value, "facebook" or "phone".
        val scenarioParams = JSONObject()
        if (isFacebook) {
            scenarioParams.put("scenario", "facebook")
            appStore.dispatch(LogMarketingEvent(ANALYTICS_START_SIGNING, scenarioParams))
        } else {
            scenarioParams.put("scenario", "phone")
            appStore.dispatch(LogMarketingEvent(ANALYTICS_START_SIGNING, scenarioParams))
        }
    }

    /* signing by phone - sms sent */
    fun trackSigningByPhoneSmsSent() {
        appStore.dispatch(LogMarketingEvent(ANALYTICS_SIGNING_BY_PHONE_SMS_SENT))
    }

    /* signing by phone - failed */
    fun trackSigningByPhoneFailed(phoneNumber: String, errorCode: Int) {
        val scenarioParams = JSONObject()
        scenarioParams.put("phone_number", phoneNumber)
        scenarioParams.put("error_code", errorCode)
        appStore.dispatch(LogMarketingEvent(ANALYTICS_SIGNING_BY_PHONE_FAILED, scenarioParams))
    }

    /* signing - success */
    fun trackSigningSuccess(isExistingAccount: Boolean, isFacebook: Boolean) {
        val scenarioParams = JSONObject()

        // The flag is inverted before it is sent: an existing account (true) gives
        // new_account_created false.
        val newAccount = !isExistingAccount
        scenarioParams.put("new_account_created", newAccount)

        if (isFacebook) {
            scenarioParams.put("scenario", "facebook")
            appStore.dispatch(LogMarketingEvent(ANALYTICS_SIGNING_SUCCESS, scenarioParams))
        } else {
            scenarioParams.put("scenario", "phone")
            appStore.dispatch(LogMarketingEvent(ANALYTICS_SIGNING_SUCCESS, scenarioParams))
        }
    }

    /* create profile - fill - profile form */
    private fun trackCompleteProfileFinished(
        isFacebook: Boolean,
        fullName: Boolean,
        email: Boolean,
        phoneNumber: Boolean,
        zip: Boolean
    ) {
        val scenarioParams = JSONObject()
        scenarioParams.put("full_name", fullName)
        scenarioParams.put("email", email)
        scenarioParams.put("phone_number", phoneNumber)
        scenarioParams.put("zip", zip)

        // A when over a Boolean that covers true and false is exhaustive, so it needs no else.
        val scenario = when (isFacebook) {
            true -> {
                "facebook"
            }
            false -> {
                "phone"
            }
        }

        scenarioParams.put("scenario", scenario)
        appStore.dispatch(LogMarketingEvent(ANALYTICS_COMPLETE_PROFILE_FINISHED, scenarioParams))
    }

    /* child - add */
    fun trackChildAdded(child: ChildModel, isOnboarding: Boolean) {
        // The child's uuid, age and name are sent as they are. scenario tells onboarding apart
        // from settings.
        val scenarioParams = JSONObject()
        scenarioParams.put("child_id", child.uuid)
        scenarioParams.put("child_age", child.age)
        scenarioParams.put("child_name", child.name)
        if (isOnboarding) {
            scenarioParams.put("scenario", "onboarding")
        } else {
            scenarioParams.put("scenario", "settings")
        }

        appStore.dispatch(LogMarketingEvent(ANALYTICS_CHILD_ADDED, scenarioParams))
    }

    /* school code - added */
    fun trackSchoolCodeAdded() {
        appStore.dispatch(LogMarketingEvent(ANALYTICS_SCHOOL_CODE_ADDED))
    }

    /* task - mark as done */
    fun trackTaskMarkedAsDone(taskAnalytics: TaskAnalytics) {
        // Gson turns the model into a JSON string, and JSONObject parses it back. The parameter
        // keys are therefore the field names Gson writes for TaskAnalytics.
        appStore.dispatch(
            LogMarketingEvent(
                ANALYTICS_TASK_MARKED_AS_DONE, JSONObject(
                    JsonProvider.getSerializer().toJson(
                        taskAnalytics
                    )
                )
            )
        )
    }

    /* task - opened */
    fun trackTaskOpened(taskAnalytics: TaskAnalytics) {
        appStore.dispatch(
            LogMarketingEvent(
                ANALYTICS_TASK_OPENED, JSONObject(
                    JsonProvider.getSerializer().toJson(
                        taskAnalytics
                    )
                )
            )
        )
    }

    /* learning exercises start click */
    fun trackLearningExerciseStarted(
        finishedTasksCount: Int,
        scenario: String,
        childId: String,
        childAge: Int,
        childName: String
    ) {
        val scenarioParams = JSONObject()
        scenarioParams.put("finished_tasks_count", finishedTasksCount)
        // This count is fixed at 6 and does not come from the arguments.
        scenarioParams.put("total_tasks_count", 6)
        scenarioParams.put("scenario", scenario)
        scenarioParams.put("child_id", childId)
        scenarioParams.put("child_age", childAge)
        scenarioParams.put("child_name", childName)
        appStore.dispatch(LogMarketingEvent(ANALYTICS_LEARNING_EXERCISES_START_CLICK, scenarioParams))
    }

    /* lack of code */
    fun trackLackOfCode() {
        appStore.dispatch(LogMarketingEvent(ANALYTICS_LACK_OF_CODE))
    }

    /* logout */
    fun trackLogout() {
        appStore.dispatch(LogMarketingEvent(ANALYTICS_LOGOUT))
    }

    /* go to store */
    fun trackGoToStore() {
        appStore.dispatch(LogMarketingEvent(ANALYTICS_GO_TO_STORE))
    }

    fun flushAnalytics() {
        // The flush request is its own action and carries no event name or parameters.
        appStore.dispatch(AnalyticsFlushRequested())
    }

    fun trackProfileRefresh() {
        // This is a profile action rather than a LogMarketingEvent, so it reaches whatever handles
        // that action type.
        appStore.dispatch(ProfileRefreshEvent())
    }

    /*code entered*/
    fun trackCodeEntered(code: String) {
        // The code is passed on unchanged inside a CodeEvent action rather than as a marketing
        // event.
        appStore.dispatch(CodeEvent(code))
    }

    /**
     * These values are the event names that get recorded, so changing one changes the name
     * reported for that event.
     */
    companion object {
        const val ANALYTICS_START_SIGNING = "start_signing"
        const val ANALYTICS_SIGNING_BY_PHONE_SMS_SENT = "signing_by_phone_sms_send"
        const val ANALYTICS_SIGNING_BY_PHONE_FAILED = "signing_by_phone_failed"
        const val ANALYTICS_SIGNING_SUCCESS = "signing_success"
        const val ANALYTICS_COMPLETE_PROFILE_FINISHED = "complete_profile_finished"
        const val ANALYTICS_CHILD_ADDED = "child_added"
        const val ANALYTICS_SCHOOL_CODE_ADDED = "school_code_added"
        const val ANALYTICS_TASK_MARKED_AS_DONE = "task_marked_as_done"
        const val ANALYTICS_TASK_OPENED = "task_opened"
        const val ANALYTICS_LEARNING_EXERCISES_START_CLICK = "learning_exercises_start_click"
        const val ANALYTICS_LACK_OF_CODE = "lack_of_code"
        const val ANALYTICS_LOGOUT = "logout"
        const val ANALYTICS_GO_TO_STORE = "go_to_store"
    }
}

/**
 * One JSON serializer for the task payloads above.
 */
private object JsonProvider {
    /**
     * A single Gson instance is built when the object is first used and is reused for every task
     * payload.
     */
    private val serializer = Gson()

    fun getSerializer(): Gson = serializer
}
