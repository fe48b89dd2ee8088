package org.obbenia.kidappolis.feature.learnigexercises.ui;

import app.util.ImageLoader;

/**
 * Sets the injected members of {@link QuestionView}, each under the name the target declares.
 */
public final class QuestionViewInjector {

    private QuestionViewInjector() {
    }

    public static void injectImageLoader(QuestionView instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }
}
