/*
 * Sets the toolbar title from either a string resource or a plain string, then colours the text by
 * the tint mode.
 */
package app.toolbar2

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.util.emptyString
import org.obbenia.kidappolis.school.R
import toolbar.ToolbarUpdater

class ToolbarTitle(
    titleResId: Int = 0,
    title: String = emptyString(),
    titleTint: TitleTint = TitleTint.ACCENT
) : ToolbarUpdater {

    private val titleRes = titleResId
    private val titleString = title
    private val tintMode = titleTint

    override fun apply(toolbar: Toolbar) {
        val title = toolbar.findViewById<TextView>(R.id.toolbarTitle)
        // An id of 0 means no resource is given, so the string is used, and a non-zero id
        // overrides the string: given an id and "y", the resource text is shown.
        if (titleRes == 0) {
            title.text = titleString
        }
        else {
            title.setText(titleRes)
        }
        // ACCENT makes the text black and LIGHT makes it white.
        if (tintMode == TitleTint.ACCENT) {
            title.setTextColor(ContextCompat.getColor(toolbar.context, R.color.black))
        }
        else {
            title.setTextColor(ContextCompat.getColor(toolbar.context, R.color.white))
        }
    }

    enum class TitleTint {
        ACCENT, LIGHT
    }
}
