package childscreens;

import childpresenters.AvatarPresenter;
import org.obbenia.kidappolis.feature.childlist.ui.AddChildActivity;

/**
 * Sets the injected members of {@link AddChildActivity}, each under the name the target declares.
 */
public final class AddChildInjector {

    private AddChildInjector() {
    }

    public static void injectPresenter(AddChildActivity instance, AvatarPresenter addChildPresenter) {
        instance.setAddChildPresenter(addChildPresenter);
    }
}
