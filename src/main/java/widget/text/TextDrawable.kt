/*
 * Draws one line of text with the given Paint as a Drawable. Assigning text resizes the bounds to
 * the measured width and text size, then redraws. Alpha and colour filter changes go to the shared
 * paint.
 */
package widget.text

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TextDrawable(private var paint: Paint, private var baseline: Int = 0) : Drawable() {

    /**
     * The initial value does not trigger afterChange, so bounds stay unset until text is first
     * assigned.
     */
    private val textDelegate = TextDelegate("", this)
    var text: String by textDelegate
    private class TextDelegate(value : String,private val owner: TextDrawable):ObservableProperty<String>(value){
        // Resize to fit the new text and redraw
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            owner.setBounds(0, 0, owner.intrinsicWidth, owner.intrinsicHeight)
            owner.invalidateSelf()
        }
    }

    fun setBaseline(newBaseline: Int){
        baseline = newBaseline
    }

    /**
     * Neither this nor setBaseline re-measures or invalidates; bounds update on the next text
     * change.
     */
    fun setPaint(newPaint: Paint){
        paint = newPaint
    }

    override fun draw(canvas: Canvas) {
        // Baseline is offset from the clip top, so baseline 20 with clip top 100 draws at y=120.
        canvas.drawText(text, 0f, (baseline + canvas.clipBounds.top).toFloat(), paint)
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun getIntrinsicHeight() = paint.textSize.toInt()

    override fun getIntrinsicWidth() = paint.measureText(text).toInt()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(filter: ColorFilter?) {
        paint.colorFilter = filter
        invalidateSelf()
    }
}
