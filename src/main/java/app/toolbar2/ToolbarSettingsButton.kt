/*
 * Binds the no-argument handler to the toolbar's settingsButton view through the
 * setOnThrottledClick helper, imported as setOnClick.
 */
package app.toolbar2

import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import app.util.setOnThrottledClick as setOnClick
import org.obbenia.kidappolis.school.R
import toolbar.ToolbarUpdater

class ToolbarSettingsButton(val onClick: () -> Unit) : ToolbarUpdater {
  override fun apply(toolbar: Toolbar) {
    toolbar.findViewById<ImageView>(R.id.settingsButton).setOnClick { onClick() }
  }
}
