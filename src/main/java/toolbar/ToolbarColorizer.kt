/*
 * Paints a Toolbar's background from a layered drawable resource and sets its elevation. It fills
 * the background layer with a color resource or a fallback color. The constructor only picks the
 * elevation dimension. The work happens in apply through applyStyle, which runs each time and
 * builds a new background.
 */
package toolbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.annotation.DimenRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.content.ContextCompat
import viewext.ToolbarBackgrounds
import viewext.ToolbarLayers
import viewext.ToolbarStyle

class ToolbarColorizer
/**
 * @param elevated whether we should override toolbar elevation with `ToolbarStyle.ELEVATION`
 */
    (private val colorRes: Int = 0, private val fallbackColor: Int = Color.WHITE, elevated: Boolean = true) :
    ToolbarUpdater {

    // This marks "no elevation". It cannot clash with a real resource id, which is never -1.
    private val VALUE_NOT_PROVIDED = -1

    private val elevationRes: Int

    init {
        // applyStyle reads VALUE_NOT_PROVIDED as zero elevation with no dimension lookup.
        elevationRes = if (elevated) {
            ToolbarStyle.ELEVATION
        } else {
            VALUE_NOT_PROVIDED
        }
    }

    // getDimensionPixelSize rounds the dimension to whole pixels; for example, 4dp at density 1.5
    // gives 6.
    private fun resolveDimen(context: Context, @DimenRes idRes: Int): Float {
        return context.resources.getDimensionPixelSize(idRes).toFloat()
    }

    private fun applyStyle(toolbar: View, colorRes: Int, fallbackColor: Int, @DimenRes elevationRes: Int) {
        val elevation = if (elevationRes == VALUE_NOT_PROVIDED) 0f else resolveDimen(toolbar.context, elevationRes)
        // The elevation picks the background: any elevation above 0 gets the WITH_ELEVATION
        // drawable.
        val bgRes = if (elevation > 0) ToolbarBackgrounds.WITH_ELEVATION else ToolbarBackgrounds.WITHOUT_ELEVATION

        // The resource must exist and be a LayerDrawable; otherwise the !! or the cast throws.
        // mutate gives this toolbar its own copy, so setColor does not recolor other users of the
        // same resource.
        val background = ContextCompat.getDrawable(toolbar.context, bgRes)!!.mutate()
                as LayerDrawable

        // The layer with the BACKGROUND id must be a GradientDrawable, or this cast throws.
        val backgroundLayer = background
                .findDrawableByLayerId(ToolbarLayers.BACKGROUND) as GradientDrawable

        // 0 means no color resource was given, so the plain fallback color is used
        if (colorRes == 0) {
            backgroundLayer.setColor(fallbackColor)
        } else {
            backgroundLayer.setColor(ContextCompat.getColor(toolbar.context, colorRes))
        }

        toolbar.background = background
        ViewCompat.setElevation(toolbar, elevation)
    }

    override fun apply(toolbar: Toolbar) {
        applyStyle(toolbar, colorRes, fallbackColor, elevationRes)
    }
}
