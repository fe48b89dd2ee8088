// Stand-in for com.tobiasschuerg:android-prefix-suffix-edit-text, which no registry here serves: an
// EditText that shows a fixed prefix in front of what the user types. The prefix is drawn beside the
// text, not part of it: getText() holds only the typed text.
package com.tobiasschuerg.prefixsuffix;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PrefixSuffixEditText extends AppCompatEditText {

    private String prefix;

    public PrefixSuffixEditText(Context context) {
        super(context);
    }

    public PrefixSuffixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefixSuffixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        requestLayout();
        invalidate();
    }

    /** The typed text starts after the prefix. */
    @Override
    public int getCompoundPaddingLeft() {
        return super.getCompoundPaddingLeft() + prefixWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (prefix != null && !prefix.isEmpty()) {
            TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            canvas.drawText(prefix, super.getCompoundPaddingLeft() + getScrollX(), getLineBounds(0, null), paint);
        }
    }

    private int prefixWidth() {
        if (prefix == null || prefix.isEmpty() || getPaint() == null) {
            return 0;
        }
        return (int) Math.ceil(getPaint().measureText(prefix));
    }
}
