package activities;

import org.obbenia.kidappolis.ui.activity.WebViewActivity;
import web.WebViewClientFactory;

/**
 * Sets the injected members of {@link WebViewActivity}, each under the name the target declares.
 */
public final class WebViewActivityInjector {

    private WebViewActivityInjector() {
    }

    public static void injectWebViewClientFactory(WebViewActivity instance, WebViewClientFactory webViewClient) {
        instance.setWebViewClient(webViewClient);
    }
}
