/*
 * Renders a text button for a recommended app in one of two states. INSTALL shows a download label
 * with either the free text or a formatted price, and INSTALLED shows an installed label. The
 * initial state comes from the installAppState XML attribute, and bind later sets price, currency,
 * package name and state together. A click opens PlayStoreOpener for the package when one is set,
 * and dispatches InstallButtonClickAction through appStore in every case.
 */
package org.obbenia.kidappolis.feature.developmentplan.ui

import app.util.PlayStoreOpener
import app.util.emptyString as defaultText
import app.util.setOnThrottledClick as onClick
import app.util.appStore
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import children.InstallButtonClickAction
import org.obbenia.kidappolis.school.R
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class InstallAppButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Amount in cents; 0 selects the free label.
     */
    private var price: Int = 0
    private var currency: String? = defaultText()
    private var packageName: String? = defaultText()

    enum class InstallState {
        INSTALLED,
        INSTALL
    }

    init {
        isClickable = true
        isFocusable = true
        includeFontPadding = false
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        context.theme.obtainStyledAttributes(attrs, R.styleable.InstallAppButton, 0, 0).apply {
            // installAppState 0 or unset gives INSTALL, any other value gives INSTALLED.
            val state = getInt(R.styleable.InstallAppButton_installAppState, 0)
            recycle()
            // This runs before bind, so the title uses price 0 and shows the free label until bind
            // supplies a price.
            setInstallButtonState(if (state == 0) InstallState.INSTALL else InstallState.INSTALLED)
        }

        onClick {
            // With no package name only the click action is dispatched.
            packageName?.let {
                PlayStoreOpener.openOrInstall(context, it)
            }
            appStore.dispatch(InstallButtonClickAction())
        }
    }

    fun bind(state: InstallState, price: Int?, currency: String?, packageName: String?) {
        // A null price falls back to 0, so the button reads as free.
        this.price = price ?: 0
        this.currency = currency
        this.packageName = packageName
        setInstallButtonState(state)
    }

    private fun setInstallButtonState(state: InstallState) {
        // Both states are clickable: INSTALL opens the store listing, INSTALLED starts the app.
        isEnabled = true
        setState(state)
    }

    private fun setState(state: InstallState) {
        if (state == InstallState.INSTALL) {
            background = resources.getDrawable(R.drawable.turquoise_rounded_button, null)

            // Example: price 0 gives the download string followed by the free string; price 499
            // with "EUR" is formatted as 4.99 in that currency and fills the priceTemplate
            // placeholder.
            val buttonTitle = if (price == 0) {
                resources.getString(R.string.development_plan_app_recommendation_download) +resources.getString(R.string.general_free)
            } else {
                val priceTemplate = resources.getString(R.string.development_plan_app_recommendation_download_with_price)
                String.format(priceTemplate, formatPrice(price, currency))
            }
            text = buttonTitle
        } else {
            // Both states use the same drawable; only the text differs.
            background = resources.getDrawable(R.drawable.turquoise_rounded_button, null)
            text = resources.getString(R.string.development_plan_app_recommendation_installed)
        }
    }

    /**
     * Amount is in cents: 499 with "USD" becomes 4.99, formatted for the default locale, e.g.
     * "$4.99" in en-US. A null code keeps the locale's currency; Currency.getInstance throws on an
     * unknown code.
     */
    private fun formatPrice(amountCents: Int, currencyCode: String?): String {
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault())
        if (currencyCode != null) formatter.currency = Currency.getInstance(currencyCode)
        return formatter.format(amountCents.toFloat() / 100f)
    }
}
