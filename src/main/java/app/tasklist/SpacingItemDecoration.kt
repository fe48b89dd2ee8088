/*
 * Adds padding around every RecyclerView item, one grid unit on each side, with twice that on top
 * of the item at adapter position 0. The unit is read once, in init, from a dimension resource in
 * pixels.
 */
package app.tasklist

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import org.obbenia.kidappolis.school.R

class SpacingItemDecoration(ctx: Context) : ItemDecoration() {
    private val spacing: Int

    private fun setOffsets(outRect: Rect, top: Int, bottom: Int, left: Int, right: Int) {
        outRect.top = top
        outRect.bottom = bottom
        outRect.left = left
        outRect.right = right
    }

    override fun getItemOffsets(outRect: Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // With a 16 px unit the first item gets 32 px on top, and two neighbours sit 32 px apart,
        // one's bottom plus the next's top.
        if (itemPosition == 0) { //first item
            setOffsets(outRect,
                    spacing * 2,
                    spacing,
                    spacing,
                    spacing
            )
        } else {
            setOffsets(outRect,
                    spacing,
                    spacing,
                    spacing,
                    spacing
            )
        }
    }

    init {
        spacing = ctx.resources.getDimensionPixelSize(R.dimen.material_baseline_grid_2x)
    }
}
