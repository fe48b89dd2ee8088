/*
 * Sends child and development-plan requests through MainApiService and turns each outcome into
 * actions dispatched to the global appStore, returning nothing to callers. Every request
 * subscribes on the I/O scheduler and delivers its result on the main-thread scheduler, so
 * handlers and their dispatches run there. Failures of add, delete, edit and plan loading are
 * converted by ApiErrorMapper and routed through dispatchEvent, while child-list and
 * task-completion failures skip that mapping and post fixed error actions. The only mutable state
 * is the last localized plan list.
 */
package children2

import android.content.Context
import api.MainApiService
import app.child.ChildDevelopmentPlanModel
import app.child.ChildModel
import app.child.ChildRequestModel
import app.error2.ApiError
import app.error2.ApiErrorMapper
import app.task.model.ApplicationTask
import avatar.AvatarNotFoundAction
import children.ChildDeletedAction
import children.ChildDevelopmentPlansLoaded
import children.ChildSavedAction
import children.CompletingTaskErrorAction
import children.FetchErrorAction
import children.FetchSuccessAction
import children.FormErrorAction
import children.PlansErrorAction
import children.RefetchAction
import children.ShowBirthdayErrorAction
import children.ShowMessage
import children.ShowSaveErrorAction
import children.CompletingTaskAction
import io.reactivex.rxkotlin.subscribeBy
import app.analytics2.AnalyticsTracker
import errors.ApiMessageError
import scheduling.SchedulersProvider
import app.util.getInstallStatus
import app.util.appStore
import network.ApiErrorHandler
import java.util.UUID

class ChildrenRepository(
        private val context: Context,
        private val mainApiService: MainApiService,
        private val schedulersProvider: SchedulersProvider,
        private val marketingActionDispatcher: AnalyticsTracker,
        private val networkErrorExceptionMapper: ApiErrorMapper) {

    /**
     * Latest plan list after install-state localization; it is replaced on each successful
     * loadDevelopmentPlans and read only there.
     */
    private var plans = listOf<ChildDevelopmentPlanModel>()

    /**
     * Sets installState in place on each ApplicationTask in every plan, so the caller's models
     * change too; other task types are untouched. The returned list is a new List holding the same
     * plan objects.
     */
    private fun localizePlans(data: List<ChildDevelopmentPlanModel>): List<ChildDevelopmentPlanModel> {
        data.run {
            forEach {
                it.tasks.run {
                    forEach {
                        if (it is ApplicationTask) {
                            it.installState = getInstallStatus(context, it.storeAppId)
                        }
                    }
                }
            }
        }

        return data.toList()
    }

    /**
     * Routes the mapped apiCode: 4009 and 4010 both post ShowMessage with the text, 4011 posts an
     * action with no message, 667 and 2004 call ApiErrorHandler instead of dispatching, and any
     * unlisted code, for example 5000, falls back to FormErrorAction, which drops the error
     * message.
     */
    private fun dispatchEvent(error: ApiError) {
        when (error.apiCode) {
            4002 -> appStore.dispatch(ShowBirthdayErrorAction(error.errorMessage))
            4006 -> appStore.dispatch(ShowSaveErrorAction(error.errorMessage))
            4009 -> appStore.dispatch(ShowMessage(error.errorMessage))
            4011 -> appStore.dispatch(AvatarNotFoundAction())
            4010 -> appStore.dispatch(ShowMessage(error.errorMessage))
            666 -> appStore.dispatch(ApiMessageError(error.errorMessage))
            667 -> ApiErrorHandler.onNetworkUnavailable()
            2004 -> ApiErrorHandler.onSessionInvalid()
            else -> appStore.dispatch(FormErrorAction())
        }
    }

    /**
     * Plan-loading error handler that posts the mapped event and then always PlansErrorAction, so
     * a failed plan request with code 4009 yields ShowMessage followed by PlansErrorAction.
     */
    private fun createErrorHandler(): (Throwable) -> Unit {
        return object : (Throwable) -> Unit {
            override fun invoke(exception: Throwable) {
                dispatchEvent(networkErrorExceptionMapper.toApiError(exception))
                appStore.dispatch(PlansErrorAction())
            }
        }
    }

    /**
     * On success the ChildModel returned by the server, not the argument, goes to trackChildAdded
     * together with isFirstChild before ChildSavedAction is posted; errors go only through
     * dispatchEvent.
     */
    fun addChild(child: ChildModel, isFirstChild: Boolean) {
        mainApiService.addChild(ChildRequestModel.fromChildModel(child))
                .subscribeOn(schedulersProvider.iOScheduler)
                .observeOn(schedulersProvider.mainThreadScheduler)
                .subscribeBy(

                object : (Throwable) -> Unit {
                    override fun invoke(exception: Throwable) {
                        dispatchEvent(networkErrorExceptionMapper.toApiError(exception))
                    }
                },

                object : (ChildModel) -> Unit {
                    override fun invoke(it: ChildModel) {
                        marketingActionDispatcher.trackChildAdded(it, isFirstChild)
                        appStore.dispatch(ChildSavedAction())
                    }
                })
    }

    /**
     * CompletingTaskAction is posted before the request starts, so it fires even when completion fails.
     */
    fun completeTask(taskId: String) {
        appStore.dispatch(CompletingTaskAction(taskId))

        // A failure posts only CompletingTaskErrorAction and bypasses the error mapper; a success
        // posts RefetchAction rather than updating the task here.
        mainApiService.completeTask(taskId)
                .subscribeOn(schedulersProvider.iOScheduler)
                .observeOn(schedulersProvider.mainThreadScheduler)
                .subscribeBy(
                CompleteTaskErrorHandler,
                CompleteTaskSuccessHandler
        )
    }

    /**
     * The UUID is sent in its string form; the success handler takes no value.
     */
    fun deleteChild(uuid: UUID) {
        mainApiService.deleteChild(uuid.toString())
                .subscribeOn(schedulersProvider.iOScheduler)
                .observeOn(schedulersProvider.mainThreadScheduler)
                .subscribeBy(
                object : (Throwable) -> Unit {
                    override fun invoke(exception: Throwable) {
                        dispatchEvent(networkErrorExceptionMapper.toApiError(exception))
                    }
                },
                DeleteChildSuccessHandler
        )
    }

    /**
     * Uses child.uuid as the path id and the same request mapping as addChild; success posts
     * ChildSavedAction without the analytics tracking addChild does.
     */
    fun editChild(child: ChildModel) {
        mainApiService.editChildren(child.uuid.toString(), ChildRequestModel.fromChildModel(child))
                .subscribeOn(schedulersProvider.iOScheduler)
                .observeOn(schedulersProvider.mainThreadScheduler)
                .subscribeBy(
                object : (Throwable) -> Unit {
                    override fun invoke(exception: Throwable) {
                        dispatchEvent(networkErrorExceptionMapper.toApiError(exception))
                    }
                },
                EditChildSuccessHandler
        )
    }

    fun loadDevelopmentPlans() {
        mainApiService.getChildrenDevelopmentPlanList()
                .subscribeOn(schedulersProvider.iOScheduler)
                .observeOn(schedulersProvider.mainThreadScheduler)
                .subscribeBy(
                createErrorHandler(), object : (List<ChildDevelopmentPlanModel>) -> Unit {
            // Runs on the main-thread scheduler because of observeOn, so the install-status
            // lookups for every task happen there; plans is assigned before the dispatch so the
            // action carries the localized list.
            override fun invoke(data: List<ChildDevelopmentPlanModel>) {
                plans = localizePlans(data)
                appStore.dispatch(ChildDevelopmentPlansLoaded(plans))
            }
        })
    }

    /**
     * Any failure, including session or connectivity errors, posts only FetchErrorAction, because
     * this path never calls dispatchEvent.
     */
    fun loadChildren() {
        mainApiService.getChildrenList()
                .subscribeOn(schedulersProvider.iOScheduler)
                .observeOn(schedulersProvider.mainThreadScheduler)
                .subscribeBy(
                LoadChildrenErrorHandler,
                LoadChildrenSuccessHandler
        )
    }

    /**
     * Stateless singleton reused by every loadChildren call; it posts the received list unchanged
     * inside FetchSuccessAction.
     */
    private object LoadChildrenSuccessHandler : (List<ChildModel>) -> Unit {

        override fun invoke(children: List<ChildModel>) {
            postChildrenLoaded(children)
        }

        private fun postChildrenLoaded(children: List<ChildModel>) {
            appStore.dispatch(FetchSuccessAction(children))
        }

    }

    private object LoadChildrenErrorHandler : (Throwable) -> Unit {
        override fun invoke(exception: Throwable) {
            appStore.dispatch(FetchErrorAction())
        }
    }

    /**
     * Shaped as an onComplete callback, so it receives no value and only posts ChildDeletedAction.
     */
    private object DeleteChildSuccessHandler : () -> Unit {
        override fun invoke() {
            postEvent()
        }

        private fun postEvent() {
            appStore.dispatch(ChildDeletedAction())
        }
    }

    private object EditChildSuccessHandler : () -> Unit {
        override fun invoke() {
            postEvent()
        }

        private fun postEvent() {
            appStore.dispatch(ChildSavedAction())
        }
    }

    private object CompleteTaskSuccessHandler : () -> Unit {
        override fun invoke() {
            postEvent()
        }

        private fun postEvent() {
            appStore.dispatch(RefetchAction())
        }
    }

    private object CompleteTaskErrorHandler : (Throwable) -> Unit {

        override fun invoke(exception: Throwable) {
            appStore.dispatch(CompletingTaskErrorAction())
        }
    }
}
