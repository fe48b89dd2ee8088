package activities;

import org.obbenia.kidappolis.ui.activity.WebViewActivity;
import web.WebPageClient;

/**
 * Sets the injected members of {@link WebViewActivity}, each under the name the target declares.
 */
public final class WebViewActivityInjector {

    private WebViewActivityInjector() {
    }

    public static void injectWebViewClient(WebViewActivity instance, WebPageClient webViewClient) {
        instance.setWebViewClient(webViewClient);
    }
}
