/*
 * Builds the end-of-run summary. Setting child or result reruns the full bind of the title, the
 * highlight lines and the start button text. Whichever is set first shows defaults for the other
 * until it arrives. The start button invokes onStartPressed.
 */
package org.obbenia.kidappolis.feature.learnigexercises.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.child2.ChildViewModel
import exercises.EvaluationResult
import org.obbenia.kidappolis.school.R.id as ViewIds
import org.obbenia.kidappolis.school.R
import app.util.emptyString
import app.util.inflateView as inflateLayout
import app.util.setOnThrottledClick as onClick

class SummaryViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This stays null until the host assigns it, and clicks before that do nothing.
     */
    var onStartPressed: (() -> Unit)? = null

    var child: ChildViewModel? = null
        set(value) {
            field = value
            bindTexts()
        }

    var result: EvaluationResult? = null
        set(value) {
            field = value
            bindTexts()
        }

    init {
        inflateLayout(R.layout.summary_view_layout)
        findViewById<TextView>(ViewIds.startButton).onClick {
            onStartPressed?.invoke()
        }
    }

    /**
     * Alternates by position: index 0 gets a banana, 1 a watermelon, 2 a banana again.
     */
    private fun emojiFor(index: Int): String = if (index % 2 == 0) "🍌" else "🍉"

    private fun bindTexts() {
        findViewById<TextView>(ViewIds.summaryTitle).text = resources.getString(
                when (result?.grade ?: EvaluationResult.Grade.GOOD) {
                    EvaluationResult.Grade.EXCELLENT -> R.string.learning_exercises_summary_excellent_message
                    EvaluationResult.Grade.GREAT -> R.string.learning_exercises_summary_great_message
                    EvaluationResult.Grade.GOOD -> R.string.learning_exercises_summary_good_message

                },
                child?.name ?: emptyString())
        // For example, highlights [a, b] become two lines, "🍌 a" and "🍉 b". With no result the
        // text is empty.
        findViewById<TextView>(ViewIds.summaryItems).text = (result?.highlights ?: emptyList())
                .mapIndexed { index, item -> "${emojiFor(index)} ${item}" }
                .joinToString("\n")
        findViewById<TextView>(ViewIds.startButton).text = resources.getString(
                R.string.learning_exercises_summary_button,
                child?.name ?: emptyString())
    }

    companion object
}
