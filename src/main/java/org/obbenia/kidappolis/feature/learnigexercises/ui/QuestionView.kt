/*
 * Shows one exercise question. The layout is inflated and the image loader injected in init,
 * before any model can be set. Setting questionModel rebinds the image, title, hint and a randomly
 * picked hero picture. While a remote image loads, a shimmer placeholder is visible, and both the
 * success and the failure callback hide it.
 */
package org.obbenia.kidappolis.feature.learnigexercises.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import exercises.Question
import org.obbenia.kidappolis.school.R.id as ViewIds
import javax.inject.Inject
import org.obbenia.kidappolis.school.R
import app.util.ImageLoader
import app.util.emptyString
import app.util.makeGone as hide
import app.util.inflateView as inflateLayout
import app.util.appComponent as injector
import app.util.setVisibleIf as setVisible
import app.util.makeVisible as show

class QuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Every assignment rebinds, even with the same value. Assigning null leaves the current views
     * as they were.
     */
    var questionModel: Question? = null
        set(value) {
            field = value
            bindQuestion()
        }

    init {
        inflateLayout(R.layout.question_view_layout)
        injector().inject(this)
    }

    private fun bindQuestion() {
        val question = questionModel ?: return
        val image = findViewById<ImageView>(ViewIds.imageView)
        // Null and empty URLs both count as no image, so the image and the shimmer are both
        // hidden.
        if (question.imageUrl != null && question.imageUrl != emptyString()) {
            image.show()

            setShimmerVisible(true)
            imageLoader.load(question.imageUrl, image,
                    { setShimmerVisible(false) },
                    { setShimmerVisible(false) })
        } else {
            image.hide()

            setShimmerVisible(false)
        }
        findViewById<TextView>(ViewIds.questionTitle).text = question.title
        findViewById<TextView>(ViewIds.questionDescription).text = question.hint
        // A fresh hero is chosen on every bind, so rebinding the same question can show a
        // different picture.
        findViewById<ImageView>(ViewIds.heroImage).setImageResource(
                getRandomHeroResId())
    }

    private fun setShimmerVisible(visible: Boolean) {
        findViewById<ShimmerFrameLayout>(ViewIds.imageShimmerContainer).setVisible(visible)
    }

    /**
     * The range is inclusive at both ends, so 1, 2 and 3 are equally likely; the else branch
     * covers 3.
     */
    private fun getRandomHeroResId() = (1..3).random() .let {
        when (it) {
            1 -> R.drawable.thinking_monkey_1
            2 -> R.drawable.thinking_monkey_2
            else -> R.drawable.thinking_monkey_3
        }
    }

}
