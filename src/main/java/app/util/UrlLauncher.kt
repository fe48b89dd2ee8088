/*
 * Opens a url in a Custom Tab, preferring a browser that offers the Custom Tabs service.
 * findCustomTabsBrowsers asks the package manager for activities that view http links. It then
 * keeps only those whose package also resolves the Custom Tabs service action.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

// Browsers that handle http links and also provide a Custom Tabs service
private fun findCustomTabsBrowsers(context: Context): MutableList<ResolveInfo> {
    val pm = context.packageManager
    val activityIntent = Intent().setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setData(Uri.fromParts("http", "", null))
    val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
    val packagesSupportingCustomTabs = ArrayList<ResolveInfo>()
    for (info in resolvedActivityList) {
        val serviceIntent = Intent()
        serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
        serviceIntent.setPackage(info.activityInfo.packageName)
        if (pm.resolveService(serviceIntent, 0) != null) {
            packagesSupportingCustomTabs.add(info)
        }
    }
    return packagesSupportingCustomTabs
}

fun openInCustomTab(context: Context, url: String) {
    val builder = CustomTabsIntent.Builder()
    builder.setShowTitle(true)
    val customTabsIntent = builder.build()
    val browsersWithCustomTabsSupport = findCustomTabsBrowsers(context)
    // The first match, in query order, is pinned. With no match, no package is set and the system
    // resolves the url itself.
    if (browsersWithCustomTabsSupport.isNotEmpty()) {
        customTabsIntent.intent.setPackage(browsersWithCustomTabsSupport.first().activityInfo.packageName)
    }
    customTabsIntent.launchUrl(context, Uri.parse(url))
}
