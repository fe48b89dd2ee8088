package settingsscreen;

import org.obbenia.kidappolis.feature.settings.ui.SettingsActivity;
import settings.SettingsPresenter;

/**
 * Sets the injected members of {@link SettingsActivity}, each under the name the target declares.
 */
public final class SettingsInjector {

    private SettingsInjector() {
    }

    public static void injectPresenter(SettingsActivity instance, SettingsPresenter presenter) {
        instance.setPresenter(presenter);
    }
}
