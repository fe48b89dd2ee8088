package childscreens;

import childpresenters.AddChildSummaryPresenter;
import org.obbenia.kidappolis.feature.childlist.ui.AddChildSummaryActivity;

/**
 * Sets the injected members of {@link AddChildSummaryActivity}, each under the name the target declares.
 */
public final class AddChildSummaryInjector {

    private AddChildSummaryInjector() {
    }

    public static void injectPresenter(AddChildSummaryActivity instance, AddChildSummaryPresenter presenter) {
        instance.setPresenter(presenter);
    }
}
