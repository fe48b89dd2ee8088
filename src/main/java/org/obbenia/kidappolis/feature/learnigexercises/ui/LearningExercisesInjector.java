package org.obbenia.kidappolis.feature.learnigexercises.ui;

import exercises.LearningExercisesPresenter;

/**
 * Sets the injected members of {@link LearningExercisesActivity}, each under the name the target declares.
 */
public final class LearningExercisesInjector {

    private LearningExercisesInjector() {
    }

    public static void injectPresenter(LearningExercisesActivity instance, LearningExercisesPresenter presenter) {
        instance.setPresenter(presenter);
    }
}
