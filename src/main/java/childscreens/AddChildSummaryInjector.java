package childscreens;

import childpresenters.ChildListPresenter;
import org.obbenia.kidappolis.feature.childlist.ui.AddChildSummaryActivity;

/**
 * Sets the injected members of {@link AddChildSummaryActivity}, each under the name the target declares.
 */
public final class AddChildSummaryInjector {

    private AddChildSummaryInjector() {
    }

    public static void injectPresenter(AddChildSummaryActivity instance, ChildListPresenter presenter) {
        instance.setPresenter(presenter);
    }
}
