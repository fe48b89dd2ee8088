/*
 * Binds a no-argument handler to the toolbar view with the given id through the imported
 * setOnThrottledClick helper.
 */
package app.toolbar2

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.util.setOnThrottledClick as setOnClick
import toolbar.ToolbarUpdater

class ToolbarButton(
    private val id: Int,
    val onClick: () -> Unit
) : ToolbarUpdater {
    override fun apply(toolbar: Toolbar) {
        toolbar.findViewById<View>(id).setOnClick { onClick() }
    }
}
