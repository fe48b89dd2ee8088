/*
 * Supplies a ViewPager with three fixed onboarding pages, each with a title, a message and an
 * illustration taken from resources. instantiateItem inflates the page layout, fills it from the
 * entry at that position, adds it to the container and returns the view itself as the page key.
 * isViewFromObject and destroyItem both rely on that key being the view.
 */
package app.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import org.obbenia.kidappolis.school.R

class OnboardingPagerAdapter(private val context: Context) : PagerAdapter() {

    /**
     * Order here is page order, and getCount follows the list's size, so adding an entry adds a
     * page.
     */
    private val items = listOf(
        ValueProposition(
            titleResId = R.string.value_proposition_title_1,
            messageResId = R.string.value_proposition_message_1,
            imageResId = R.drawable.illustration_1
        ),
        ValueProposition(
            titleResId = R.string.value_proposition_title_2,
            messageResId = R.string.value_proposition_message_2,
            imageResId = R.drawable.illustration_2
        ),
        ValueProposition(
            titleResId = R.string.value_proposition_title_3,
            messageResId = R.string.value_proposition_message_3,
            imageResId = R.drawable.illustration_3
        )
    )

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false so that the explicit addView below attaches the page exactly once;
        // position must lie in 0 until getCount().
        val view = LayoutInflater.from(context)
            .inflate(R.layout.value_proposition_layout, container, false)
        val item = items[position]

        view.findViewById<TextView>(R.id.valuePropositionTitle).setText(item.titleResId)
        view.findViewById<TextView>(R.id.valuePropositionMessage).setText(item.messageResId)
        view.findViewById<ImageView>(R.id.valuePropositionImage).setImageResource(item.imageResId)

        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * The page key is the page view, so removing it from the container releases the page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    private data class ValueProposition(
        val titleResId: Int,
        val messageResId: Int,
        val imageResId: Int
    )
}
