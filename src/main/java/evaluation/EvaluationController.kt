package evaluation

import api.MainApiService
import app.error2.ApiError
import app.error2.ApiErrorMapper
import app.event.LearningExerciseEvent
import app.event.ResultEvent
import errors.ApiMessageError
import exercises.QuestionAnswer
import evaluation.model.ChildIdModel
import exercises.EvaluationResult
import scheduling.SchedulersProvider
import ui.callbacks.RxUtils
import app.util.appStore
import network.ApiErrorHandler

class EvaluationController(
        private val mainApiService: MainApiService,
        private val schedulersProvider: SchedulersProvider,
        private val networkErrorExceptionMapper: ApiErrorMapper
) {
    private fun fetchEvaluationSummary(evaluationRecordUuid: String) {
        // The call runs on the IO scheduler; both callbacks run on the main thread.
        RxUtils.subscribe(mainApiService.getEvaluationSummary(evaluationRecordUuid).subscribeOn(schedulersProvider.iOScheduler).observeOn(schedulersProvider.mainThreadScheduler),
                { error -> handleError(networkErrorExceptionMapper.toApiError(error)) },
                { evaluationResult -> appStore.dispatch(ResultEvent(evaluationResult)) }
        )
    }


    fun startEvaluation(childUUID: String) {
        RxUtils.subscribe(mainApiService.startEvaluations(ChildIdModel(childUUID)).subscribeOn(schedulersProvider.iOScheduler).observeOn(schedulersProvider.mainThreadScheduler),
                { error -> handleError(networkErrorExceptionMapper.toApiError(error)) },
                {
                    // A null question ends the evaluation at once with an EvaluationResult of no
                    // items, grade EXCELLENT, the returned totalCount and correctCount, and 0.
                    // Otherwise the response is posted as a LearningExerciseEvent.
                    if (it.question == null) {
                        val evaluationResult = EvaluationResult(emptyList(), EvaluationResult.Grade.EXCELLENT, it.totalCount, it.correctCount, 0)
                        appStore.dispatch(ResultEvent(evaluationResult))
                    } else {
                        appStore.dispatch(LearningExerciseEvent(it))
                    }
                }
        )

    }

    private fun handleError(apiError: ApiError) {
        // 2004 and 667 each go to their own navigator handler. Every other code is shown as a
        // ApiMessageError with the API's message.
        when (apiError.apiCode) {
            2004 -> ApiErrorHandler.onSessionInvalid()
            667 -> ApiErrorHandler.onNetworkUnavailable()
            else -> appStore.dispatch(ApiMessageError(apiError.errorMessage))
        }
    }

    fun sendQuestionAnswer(evaluationId: String, questionsAnswer: QuestionAnswer) {
        RxUtils.subscribe(mainApiService.sendQuestionAnswer(evaluationId, questionsAnswer).subscribeOn(schedulersProvider.iOScheduler).observeOn(schedulersProvider.mainThreadScheduler),
                { handleError(networkErrorExceptionMapper.toApiError(it)) },
                {
                    // A null question fetches the summary for the same evaluationId. Otherwise the
                    // response is posted as a LearningExerciseEvent, as in startEvaluation.
                    if (it.question == null) {
                        fetchEvaluationSummary(evaluationId)
                    } else {
                        appStore.dispatch(LearningExerciseEvent(it))
                    }
                })
    }


}
