/*
 * Gathers small helpers used across the app: view visibility and inflation, dialogs and snackbars,
 * throttled clicks, and accessors to the application's component and store. It also covers
 * launching activities, plus string helpers for hashing, capitalizing, stripping HTML and
 * truncating. The helpers work independently. The application-backed accessors read
 * KidappolisApplication.instance on every access rather than keeping a reference.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import app.di.ApplicationComponent
import app.state.AppState
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import tw.geothings.rekotlin.Store
import org.obbenia.kidappolis.KidappolisApplication
import org.obbenia.kidappolis.school.R
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

val EMPTY = ""

fun emptyString(): String = EMPTY

fun ViewGroup.inflateView(@LayoutRes layoutRes: Int): View = View.inflate(context, layoutRes, this)

val ViewGroup.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun ViewGroup.inflater(): LayoutInflater = layoutInflater

fun View.makeGone() {
    visibility = GONE
}

fun View.makeInvisible() {
    visibility = INVISIBLE
}

fun View.makeVisible() {
    visibility = VISIBLE
}

fun Activity.showAlertDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes button: Int,
    onButtonClicked: View.OnClickListener,
) {
    val materialAlertDialog = AlertDialog.Builder(this).create()
    materialAlertDialog.setTitle(title)
    materialAlertDialog.setMessage(getString(message))
    // With cancelling off, back presses and outside taps leave the dialog open, so only the button
    // path can close it.
    materialAlertDialog.setCancelable(false)
    materialAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(button), null as DialogInterface.OnClickListener?)
    materialAlertDialog.show()
    // getButton returns a button only after show. Replacing its click listener here overrides the
    // dialog's default dismiss-on-click, so onButtonClicked must dismiss the dialog itself when
    // that is wanted.
    materialAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onButtonClicked)
}

fun Activity.showSnackbar(@StringRes stringRes: Int) {
    Snackbar.make(this.findViewById(android.R.id.content), getString(stringRes), Snackbar.LENGTH_LONG).show()
}

fun Activity.showSnackbarText(text: String) {
    Snackbar.make(this.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show()
}

fun View.showSnackbarForView(@StringRes stringRes: Int) {
    Snackbar.make(this, this.context.getString(stringRes), Snackbar.LENGTH_LONG).show()
}

fun <T> List<T>?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

fun Context.isTablet(): Boolean = this.resources.getBoolean(R.bool.isTablet)

fun View.setVisibleIf(visible: Boolean?) {
    if (visible == true) makeVisible() else makeGone()
}

// TextInputLayout
fun TextInputLayout.setErrorMessage(message: String?) {
    // A null message turns error display off as well as clearing the text.
    isErrorEnabled = message != null
    error = message
}

@SuppressLint("CheckResult")
fun View.setOnThrottledClick(consumer: (Any) -> Unit) {
    // throttleFirst passes the first click and drops any further clicks within the ThrottleConfig
    // window that follows it.
    RxView.clicks(this).throttleFirst(ThrottleConfig.throttleDurationMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribe { consumer(it) }
}

val appComponent: ApplicationComponent
    get() = KidappolisApplication.instance.appComponent

fun appComponent(): ApplicationComponent = appComponent

val appStore: Store<AppState>
    get() = KidappolisApplication.instance.appStore

val application: KidappolisApplication
    get() = KidappolisApplication.instance

fun <K : Activity> Context.startActivityWithExtras(
    clazz: Class<K>,
    bundle: Bundle? = null,
    flags: List<Int>? = emptyList(),
    uri: Uri? = null
) {
    val intent = Intent(this, clazz)
    intent.data = uri
    // A null flags list adds nothing; each flag is OR-ed into the intent's existing flags.
    flags?.forEach {
        intent.addFlags(it)
    }
    bundle?.let {
        intent.putExtras(it)
    }
    startActivity(intent)
}

@Throws(NoSuchAlgorithmException::class)
fun String.sha256Hex(): String {
    val bytes = this.toByteArray()
    // Each digest byte becomes exactly two lowercase hex digits, negative bytes included, so the
    // result is always 64 characters.
    val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
    var hex = ""
    for (byte in digest) {
        hex += String.format("%02x", byte)
    }
    return hex
}

// Upper-cases the first letter and lower-cases the rest of every run of letters
fun String.capitalizeWords(): String {
    val capBuffer = StringBuffer()
    // CASE_INSENSITIVE lets [a-z] match ASCII capitals too. Anything else, digits included, ends a
    // run, so "hELLO wORLD-x2y" becomes "Hello World-X2Y".
    val capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(this)
    while (capMatcher.find()) {
        capMatcher.appendReplacement(
            capBuffer,
            capMatcher.group(1).uppercase(Locale.getDefault()) + capMatcher.group(2).lowercase(Locale.getDefault())
        )
    }
    return capMatcher.appendTail(capBuffer).toString()
}

fun String.cleanText(): String = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

fun String.truncateWithEllipsis(maxLength: Int): String {
    // maxLength must be at least 3. A 12-character string with maxLength 10 keeps 7 characters
    // plus "...", giving exactly 10.
    return if (this.length > maxLength) {
        this.substring(0, maxLength - 3) + "..."
    } else {
        this
    }
}
