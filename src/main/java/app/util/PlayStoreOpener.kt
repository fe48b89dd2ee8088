/*
 * Opens an app or its store page, using one package id for both. openStoreListing tries the market
 * scheme first and falls back to the https listing. openOrInstall launches the app only when it
 * has a launch intent and also reports INSTALLED; otherwise it goes to the listing.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import org.obbenia.kidappolis.feature.developmentplan.ui.InstallAppButton

object PlayStoreOpener {
    private const val PLAY_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id="
    private const val MARKET_URI_PREFIX = "market://details?id="

    fun openStoreListing(context: Context, storeAppId: String) {
        try {
            val marketIntent = Intent(Intent.ACTION_VIEW)
            marketIntent.data = Uri.parse("$MARKET_URI_PREFIX$storeAppId")
            ContextCompat.startActivity(context, marketIntent, null)
        } catch (e: ActivityNotFoundException) {
            ContextCompat.startActivity(
                context,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("$PLAY_STORE_URL_PREFIX$storeAppId")
                ),
                null
            )
        }
    }

    /**
     * Starts the task's app when it is installed (InstallChecker), otherwise opens its store
     * listing so it can be installed.
     */
    fun openOrInstall(context: Context, storeAppId: String) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(storeAppId)
        if (launchIntent != null && getInstallStatus(context, storeAppId) == InstallAppButton.InstallState.INSTALLED) {
            ContextCompat.startActivity(context, launchIntent, null)
        } else {
            openStoreListing(context, storeAppId)
        }
    }
}
