package org.obbenia.kidappolis.feature.developmentplan

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.shownTexts

/** The visible views of the activity's window, after a layout pass. */
fun Activity.shownViews(): List<View> {
    shownTexts()
    val views = mutableListOf<View>()
    fun walk(view: View) {
        if (view.visibility != View.VISIBLE) return
        views.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(window.decorView)
    return views
}

/** The shown text view with exactly this text. */
fun Activity.textView(text: String): TextView =
    shownViews().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
        ?: throw AssertionError("No \"$text\" among ${shownTexts()}")

/** Taps the view showing the text, or the nearest parent that takes the tap (a list row). */
fun Activity.tap(text: String) {
    var view: View = textView(text)
    while (!view.hasOnClickListeners()) view = view.parent as? View ?: throw AssertionError("\"$text\" takes no tap")
    view.performClick()
    TestApp.idle()
}

/** Taps the shown view of that id inside the list row (card) that shows the given text. */
fun Activity.tapInRow(rowText: String, id: Int) {
    var row: View = textView(rowText)
    while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
    val view = row.findViewById<View>(id)
    if (view.visibility != View.VISIBLE) throw AssertionError("The row of \"$rowText\" hides that view")
    view.performClick()
    TestApp.idle()
}

/** The texts shown in the list row (card) that shows the given text. */
fun Activity.rowTexts(rowText: String): List<String> {
    var row: View = textView(rowText)
    while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
    val texts = mutableListOf<String>()
    fun walk(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(row)
    return texts
}
