/*
 * A toolbar styling step that is applied to a Toolbar through one call.
 */
package toolbar

import androidx.appcompat.widget.Toolbar

interface ToolbarUpdater {
    fun apply(toolbar: Toolbar)
}
