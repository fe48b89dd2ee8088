/*
 * Supplies LearningExercisesDispatcher objects by constructing each one directly around an
 * EvaluationController. The controller is obtained inside get(), not in the constructor, so
 * building this factory does not ask for a controller. Each dispatcher receives the instance the
 * provider hands out at that call.
 */
package exercises;

import app.exercises.LearningExercisesDispatcher;
import evaluation.EvaluationController;
import inject.InstanceProvider;

/**
 * Builds a new LearningExercisesDispatcher on every get().
 */
public final class LearningExercisesDispatcherFactory implements InstanceProvider<LearningExercisesDispatcher> {
    private final InstanceProvider<EvaluationController> evaluationControllerProvider;

    public LearningExercisesDispatcherFactory(InstanceProvider<EvaluationController> evaluationControllerProvider) {
        this.evaluationControllerProvider = evaluationControllerProvider;
    }

    @Override
    public LearningExercisesDispatcher get() {
        return new LearningExercisesDispatcher(evaluationControllerProvider.get());
    }

    public static LearningExercisesDispatcherFactory create(InstanceProvider<EvaluationController> evaluationControllerProvider) {
        return new LearningExercisesDispatcherFactory(evaluationControllerProvider);
    }
}
