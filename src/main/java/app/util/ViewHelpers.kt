package app.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import org.obbenia.kidappolis.school.R

// Call forms of the ViewUtils.kt helpers that take the receiver as their first argument.

fun inflateLayout(parent: ViewGroup, @LayoutRes layoutRes: Int): View = parent.inflateView(layoutRes)

fun isEmpty(list: List<*>?): Boolean = list.isNullOrEmpty()

fun isTablet(context: Context): Boolean = context.isTablet()

fun showAlertDialog(
    activity: Activity,
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes button: Int,
    onButtonClicked: View.OnClickListener,
) = activity.showAlertDialog(title, message, button, onButtonClicked)

fun showMessage(activity: Activity, @StringRes message: Int) = activity.showSnackbar(message)

fun showSnackbar(activity: Activity, message: String) = activity.showSnackbarText(message)

fun showSnackbar(activity: Activity, @StringRes message: Int) = activity.showSnackbar(message)

fun showSnackbar(view: View, @StringRes message: Int) = view.showSnackbarForView(message)

fun <K : Activity> startActivity(
    context: Context,
    clazz: Class<K>,
    bundle: Bundle? = null,
    flags: List<Int>? = emptyList()
) = context.startActivityWithExtras(clazz, bundle, flags)

fun toDisplayName(name: String): String = name.capitalizeWords()

// Helpers with no counterpart in ViewUtils.kt

private const val DIMMED_ALPHA = 0.5f
private const val OPAQUE_ALPHA = 1f

/**
 * Reads the theme's isLightTheme flag (true for the AppCompat/MaterialComponents Light themes).
 */
fun isLightTheme(context: Context): Boolean {
    val value = TypedValue()
    return context.theme.resolveAttribute(R.attr.isLightTheme, value, true) && value.data != 0
}

// A busy view is drawn at half opacity until restoreView
fun dimView(view: View) {
    view.alpha = DIMMED_ALPHA
}

fun restoreView(view: View) {
    view.alpha = OPAQUE_ALPHA
}

/**
 * Shows the view and fades it in from transparent over the platform's short animation time.
 */
fun View.fadeIn() {
    alpha = 0f
    makeVisible()
    animate().alpha(OPAQUE_ALPHA)
        .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        .start()
}

/**
 * Pads the view by the system bars' insets on top of its own padding, so its content is not drawn
 * under the status or navigation bar.
 */
fun setupInsets(view: View) {
    val paddingTop = view.paddingTop
    val paddingBottom = view.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        v.setPadding(
            v.paddingLeft,
            paddingTop + insets.systemWindowInsetTop,
            v.paddingRight,
            paddingBottom + insets.systemWindowInsetBottom
        )
        insets
    }
    ViewCompat.requestApplyInsets(view)
}

/**
 * Makes the icon visible with no tint left from an earlier decoration.
 */
fun ImageView.prepare() {
    clearColorFilter()
    makeVisible()
}
