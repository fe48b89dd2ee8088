/*
 * Adds layout inflation helpers to ViewGroup that use the group's own context.
 */
package viewext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The inflated layout is attached to this group, and the group itself is returned rather than the
 * new child.
 */
fun ViewGroup.inflate(layoutId: Int): View =
        View.inflate(context, layoutId, this)

val ViewGroup.inflater: LayoutInflater get() = LayoutInflater.from(context)
