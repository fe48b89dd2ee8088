/*
 * Shows a scrolling list of child development plan models, one row per child with a display name,
 * an avatar image and a selection marker. setItems swaps in a whole new list and every row is
 * rebound. Tapping a row passes its model to onItemClick, if one is set. The image loader is
 * injected in the constructor, so it is ready before any row is bound.
 */
package app.tasklist

import org.obbenia.kidappolis.school.R.id as ViewIds
import app.util.ImageLoader
import app.util.appComponent
import app.util.setOnThrottledClick as onClick
import app.util.setVisibleIf
import app.util.toDisplayName
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.child.ChildDevelopmentPlanModel
import org.obbenia.kidappolis.school.R
import java.util.UUID
import javax.inject.Inject

class ChildrenAdapter : RecyclerView.Adapter<ChildrenAdapter.ChildViewHolder>() {

    private var items: List<ChildDevelopmentPlanModel> = emptyList()
    var onItemClick: ((ChildDevelopmentPlanModel) -> Unit)? = null
    /**
     * Each row compares this, as text, with its model's childUuid when it binds. Changing this
     * value alone does not redraw rows, so the highlight only moves after a later rebind.
     */
    var selectedId: UUID? = null

    @Inject
    lateinit var imageLoader: ImageLoader

    init {
        appComponent().inject(this)
    }

    fun setItems(value: List<ChildDevelopmentPlanModel>) {
        items = value
        // There is no diffing here: any change refreshes every visible row.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.child_list_item, parent, false)

        return ChildViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Payloads are ignored, so a partial-update request still does a full bind of the row.
     */
    override fun onBindViewHolder(holder: ChildViewHolder, position: Int, payloads: List<Any>) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class ChildViewHolder(private val rowView: View) : ViewHolder(rowView) {
        fun bind(model: ChildDevelopmentPlanModel) {
            rowView.findViewById<TextView>(ViewIds.childName).text = toDisplayName(model.fullName)

            imageLoader.load(model.avatar.largeImageUrl, rowView.findViewById<ImageView>(ViewIds.childAvatar))

            // The listener is set again on each bind so that a recycled row reports its current
            // model, not the one it showed before.
            rowView.onClick {
                onItemClick?.invoke(model)
            }

            // Highlight the avatar of the currently selected child
            rowView.findViewById<View>(ViewIds.avatarSelection).setVisibleIf(model.childUuid == selectedId.toString())
        }
    }
}
