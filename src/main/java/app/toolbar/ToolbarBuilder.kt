/*
 * Collects ToolbarUpdater decorators. It then makes a toolbar visible, replaces its contents with
 * an inflated layout, and applies the decorators in the order they were added.
 */
package app.toolbar

import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import toolbar.ToolbarUpdater
import viewext.getInflater

class ToolbarBuilder {

   private val decorators = ArrayList<ToolbarUpdater>()

   fun addDecorator(decorator: ToolbarUpdater): ToolbarBuilder {
      decorators.add(decorator)
      return this
   }

   fun inflate(toolbar: Toolbar, @LayoutRes layoutId: Int) {
      toolbar.visibility = View.VISIBLE
      // Removing the old views first keeps repeated inflations from stacking layouts.
      toolbar.removeAllViews()

      toolbar.getInflater().inflate(layoutId, toolbar, true)

      decorators.forEach { it.apply(toolbar) }
      // Clearing lets the builder be reused; a later inflate with no new decorators applies none.
      decorators.clear()
   }

   /**
    * withAction and addButton are plain aliases of addDecorator, and the three setup names below
    * all call inflate.
    */
   fun withAction(decorator: ToolbarUpdater): ToolbarBuilder = addDecorator(decorator)

   fun addButton(decorator: ToolbarUpdater): ToolbarBuilder = addDecorator(decorator)

   fun inflateToolbar(toolbar: Toolbar, @LayoutRes layoutId: Int) = inflate(toolbar, layoutId)

   fun setup(toolbar: Toolbar, @LayoutRes layoutId: Int) = inflate(toolbar, layoutId)

   fun setupToolbar(toolbar: Toolbar, @LayoutRes layoutId: Int) = inflate(toolbar, layoutId)

}
