/*
 * Adds space around RecyclerView items by matching each item's view holder against the holder
 * types of four list adapters. Every offset is a multiple of one grid dimension read from
 * resources once, when the decoration is built. Holders of any other type get no offsets written
 * here.
 */
package app.child2

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.childlist2.AddButtonAdapter
import app.childlist2.ChildAdapter
import app.childlist2.ChildFormAdapter
import app.childlist2.EditChildAdapter
import org.obbenia.kidappolis.school.R

class ChildSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Base unit in pixels; if it resolved to 8px, a child row would get 16px on each side and 24px
     * above.
     */
    private val spacing = context.resources.getDimensionPixelSize(R.dimen.material_baseline_grid_1x)

    private fun setOffsets(outRect: Rect, left: Int, right: Int, top: Int, bottom: Int) {
        outRect.top = top
        outRect.bottom = bottom
        outRect.left = left
        outRect.right = right
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)
        if (holder is ChildAdapter.ChildViewHolder) {
            // Child rows get a top gap only and no bottom gap.
            setOffsets(outRect, spacing * 2, spacing * 2, spacing * 3, 0)
        } else if (holder is ChildFormAdapter.ChildFormViewHolder) {
            setOffsets(outRect, spacing * 2, spacing * 2, spacing * 4, spacing * 2)
        } else if (holder is EditChildAdapter.EditChildViewHolder) {
            setOffsets(outRect, spacing * 2, spacing * 2, spacing * 4, spacing * 2)
        } else if (holder is AddButtonAdapter.AddButtonViewHolder) {
            setOffsets(outRect, spacing * 2, spacing * 2, spacing * 6, spacing * 2)
        }
    }

}
