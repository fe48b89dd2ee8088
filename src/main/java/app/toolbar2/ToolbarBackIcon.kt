/*
 * Sets up the toolbar back icon: calls prepare, binds the click action, shows the cancel drawable
 * and tints the icon by the chosen mode.
 */
package app.toolbar2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.util.prepare
import org.obbenia.kidappolis.school.R
import toolbar.ToolbarUpdater

class ToolbarBackIcon(
    onBackSelected: (View) -> Unit,
    iconTint: IconTint = IconTint.ACCENT
) : ToolbarUpdater {

    private val action = onBackSelected
    private val tintMode = iconTint

    override fun apply(toolbar: Toolbar) {
        val icon = toolbar.findViewById<ImageView>(R.id.toolbarBackIcon)
        icon.prepare()
        icon.setOnClickListener {
            action(it)
        }
        icon.setImageResource(R.drawable.ic_cancel_white)
        // ACCENT uses colorAccent and LIGHT uses white, and ACCENT is the default when no tint is
        // passed.
        val color = when (tintMode) {
            IconTint.ACCENT -> ContextCompat.getColor(toolbar.context, R.color.colorAccent)
            IconTint.LIGHT -> ContextCompat.getColor(toolbar.context, R.color.white)
        }
        // setColorFilter replaces any earlier filter on the icon, so the updater applied last
        // decides the tint.
        icon.setColorFilter(color)
    }

    enum class IconTint {
        ACCENT, LIGHT
    }
}
