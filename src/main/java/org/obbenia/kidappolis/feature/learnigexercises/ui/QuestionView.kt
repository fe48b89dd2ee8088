package org.obbenia.kidappolis.feature.learnigexercises.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import exercises.Question
import ids.ViewIds
import javax.inject.Inject
import org.obbenia.kidappolis.school.R
import util.ImageLoader
import util.emptyString
import util.hide
import util.inflateLayout
import util.injector
import util.setVisible
import util.show

class QuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Filled by injector().inject in init; bindQuestion relies on it being set.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    var questionModel: Question? = null
        set(value) {
            field = value
            bindQuestion()
        }

    init {
        inflateLayout(R.layout.question_view_layout)
        // Injection runs during construction, so imageLoader is ready before any caller can set
        // questionModel.
        injector().inject(this)
    }

    private fun bindQuestion() {
        val child = questionModel ?: return
        val image = findViewById<ImageView>(ViewIds.imageView)
        // Null or empty URL hides both the image and its shimmer.
        if (child.imageUrl != null && child.imageUrl != emptyString()) {
            image.show()

            // Shimmer covers the image while it loads; both callbacks hide it, so it never stays
            // visible after loading ends either way.
            setShimmerVisible(true)
            imageLoader.load(child.imageUrl, image,
                    { setShimmerVisible(false) },
                    { setShimmerVisible(false) })
        } else {
            image.hide()

            setShimmerVisible(false)
        }
        findViewById<TextView>(ViewIds.questionTitle).text = child.title
        findViewById<TextView>(ViewIds.questionDescription).text = child.hint
        findViewById<ImageView>(ViewIds.heroImage).setImageResource(
                getRandomHeroResId())
    }

    private fun setShimmerVisible(visible: Boolean) {
        findViewById<ShimmerFrameLayout>(ViewIds.imageShimmerContainer).setVisible(visible)
    }

    /**
     * Picked afresh on every bind, so rebinding the same question may show a different hero image.
     */
    private fun getRandomHeroResId() = (1..3).random() .let {
        when (it) {
            1 -> R.drawable.thinking_monkey_1
            2 -> R.drawable.thinking_monkey_2
            else -> R.drawable.thinking_monkey_3
        }
    }

}
