/*
 * Binds a ChildViewModel row of the child list: the name, the avatar loaded through ImageLoader,
 * an age label, and an overflow icon that opens a popup menu with edit and delete options.
 * Choosing an option calls the matching BiFunction with the child and the row's adapter position.
 * Both callbacks are nullable and are read at selection time, so the setters can replace them
 * after rows are bound.
 */
package app.childlist2

import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.child2.ChildState
import app.child2.ChildViewModel
import app.delegate.ItemDelegate
import org.obbenia.kidappolis.school.R.id as ViewIds
import app.util.ImageLoader
import app.util.inflater
import app.util.setOnThrottledClick as onClick
import functional.BiFunction
import org.obbenia.kidappolis.school.R

class ChildAdapter(
    private val imageLoader: ImageLoader,
    private var onDeleteClick: BiFunction<ChildViewModel, Int, Unit>? = null,
    private var onEditClick: BiFunction<ChildViewModel, Int, Unit>? = null
) : ItemDelegate<ChildViewModel, ChildState, ChildAdapter.ChildViewHolder>() {

    fun getOnDeleteListener(): BiFunction<ChildViewModel, Int, Unit>? {
        return onDeleteClick
    }

    fun getOnEditListener(): BiFunction<ChildViewModel, Int, Unit>? {
        return onEditClick
    }

    fun setOnDeleteListener(listener: BiFunction<ChildViewModel, Int, Unit>?) {
        this.onDeleteClick = listener
    }

    fun setOnEditListener(listener: BiFunction<ChildViewModel, Int, Unit>?) {
        this.onEditClick = listener
    }

    /**
     * The popup is anchored to the tapped icon, and Gravity.END aligns it with the anchor's end
     * edge. The position passed in is the one read when the icon was clicked.
     */
    private fun showMenu(view: View, childViewModel: ChildViewModel, position: Int) {
        val popupMenu = PopupMenu(view.context, view)
        popupMenu.gravity = Gravity.END
        popupMenu.menuInflater.inflate(R.menu.edit_child_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { onMenuItemSelected(childViewModel, position, it) }
        popupMenu.show()
    }

    private fun onMenuItemSelected(
        childViewModel: ChildViewModel,
        position: Int,
        item: MenuItem
    ): Boolean {
        // Returns true for the two known item ids so the menu treats the click as handled, even
        // when the matching callback is null. Any other id returns false.
        return when (item.itemId) {
            R.id.editOption -> {
                onEditClick?.invoke(childViewModel, position)
                true
            }

            R.id.deleteOption -> {
                onDeleteClick?.invoke(childViewModel, position)
                true
            }

            else -> false
        }
    }

    override fun isForViewType(item: ChildState, items: List<ChildState>, position: Int): Boolean {
        return item is ChildViewModel
    }

    override fun onBindViewHolder(
        item: ChildViewModel,
        holder: ChildViewHolder,
        payloads: List<Any>
    ) {
        val view = holder.itemView
        val childNameView = view.findViewById<TextView>(ViewIds.childName)
        childNameView.text = item.name
        val childAvatar = view.findViewById<ImageView>(ViewIds.childAvatar)
        imageLoader.load(item.avatar.largeImageUrl, childAvatar)

        // An age of exactly 1 uses the singular string. Every other value, including 0, goes into
        // the format string, so age 4 fills it with 4.
        if (item.age == 1) {
            val ageView = view.findViewById<TextView>(ViewIds.childAge)
            ageView.text = view.resources.getString(R.string.child_cell_one_year_old)
        } else {
            val ageView = view.findViewById<TextView>(ViewIds.childAge)
            ageView.text = view.resources.getString(R.string.child_cell_multiple_years_old, item.age)
        }

        val menuView = view.findViewById<ImageView>(ViewIds.childActionMenu)
        menuView.onClick {
            // adapterPosition is read at click time rather than captured at bind time, so it
            // follows row moves. It is NO_POSITION when the holder is no longer tied to an adapter
            // row, and then no menu is shown.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@onClick
            showMenu(menuView, item, holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ChildViewHolder {
        val view = parent.inflater().inflate(R.layout.view_child_list_child, parent, false)
        return ChildViewHolder(view)
    }

    class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
