/*
 * Maps a package name to an install state. A null name, or a name the package manager cannot find,
 * gives INSTALL; any package it finds gives INSTALLED.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import org.obbenia.kidappolis.feature.developmentplan.ui.InstallAppButton

fun getInstallStatus(context: Context, packageName: String?): InstallAppButton.InstallState {
    val packageManager = context.packageManager
    return try {
        if (packageName == null) {
            InstallAppButton.InstallState.INSTALL
        } else {
            // Only whether this throws matters; the returned package info is discarded.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            InstallAppButton.InstallState.INSTALLED
        }
    } catch (e: PackageManager.NameNotFoundException) {
        InstallAppButton.InstallState.INSTALL
    }
}
