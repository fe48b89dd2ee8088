package viewext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Call form of ViewGroup.inflate: the view is attached to parent and parent is returned.
 */
fun inflate(parent: ViewGroup, layoutId: Int): View = parent.inflate(layoutId)

fun ViewGroup.getInflater(): LayoutInflater = inflater
