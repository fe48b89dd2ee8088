/*
 * Custom view that shows a current count out of a total in two TextViews from counter_view, both
 * using the counterFontSize attribute. setCurrentCount drops any value above the total. Because
 * the total starts at 0, it must be set before any positive count will show.
 */
package org.obbenia.kidappolis.ui.widget

import app.util.inflateLayout
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import org.obbenia.kidappolis.school.R

class CounterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var totalCount  = 0
    private var currentCount = 0

    private val defaultFontSize = context.resources.getDimensionPixelSize(R.dimen.font_size_small)

    fun getCurrentCount() = currentCount

    fun getTotalCount() = totalCount

    init {
        inflateLayout(this, R.layout.counter_view)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CounterView, defStyleAttr, 0)
        // Without counterFontSize, the font_size_small dimension is used.
        val fontSize = attributes.getDimensionPixelSize(R.styleable.CounterView_counterFontSize, defaultFontSize)
        attributes.recycle()

        findViewById<TextView>(R.id.total_count).textSize = fontSize.toFloat()
        // COMPLEX_UNIT_PX uses the pixel size from getDimensionPixelSize without scaling it again.
        findViewById<TextView>(R.id.total_count).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.toFloat())
        findViewById<TextView>(R.id.current_count).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.toFloat())
    }

    fun increment() = setCurrentCount(currentCount + 1)

    fun setCurrentCount(count: Int) {
        // Values above the total are ignored and the old number stays on screen: with total 5 and
        // current 5, increment() asks for 6 and nothing changes.
        if (count <= totalCount) {
            currentCount = count
            findViewById<TextView>(R.id.current_count).text = count.toString()
        }
    }

    fun setTotalCount(count: Int) {
        totalCount = count
        // A fresh counter starts at 1: setTotalCount(3) calls increment(), which sets 1 because 1
        // ≤ 3. With setTotalCount(0), 1 is above 0 and is dropped.
        if (currentCount == 0) {
            increment()
        }
        findViewById<TextView>(R.id.total_count).text = String.format(context.getString(R.string.counter_placeholder), count.toString())
    }
}
