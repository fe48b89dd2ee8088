/*
 * Toolbar updater that sets the given action as the back icon's click listener and passes it the
 * clicked view.
 */
package app.toolbar2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import org.obbenia.kidappolis.school.R
import toolbar.ToolbarUpdater

class ToolbarBackAction(
    private val action: (View) -> Unit
) : ToolbarUpdater {

  override fun apply(toolbar: Toolbar) {
    val icon = toolbar.findViewById<ImageView>(R.id.toolbarBackIcon)
    icon.setOnClickListener {
      action(it)
    }
  }
}
