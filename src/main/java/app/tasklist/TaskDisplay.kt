/*
 * Maps the task held by a list item to resource ids for its button label, accent colour, icon and
 * title, chosen by the task's runtime type. For label, icon and title, any task type not matched
 * falls back to the activity resources.
 */
package app.tasklist

import app.task.model.ActivityTask
import app.task.model.ReadingTask
import app.task.model.VideoTask
import listitems.OtherListItem
import org.obbenia.kidappolis.school.R

fun OtherListItem.getButtonTextRes(): Int {
    return when (task) {
        is ActivityTask -> R.string.task_activity_view_button
        is ReadingTask -> R.string.task_reading_start_button
        is VideoTask -> R.string.task_video_play_button
        else -> R.string.task_activity_view_button
    }
}

/**
 * Reading tasks have no case here, so they share pink with any other unmatched type. Only activity
 * and video tasks get their own colour.
 */
fun OtherListItem.getTaskColorRes(): Int {
    return when (task) {
        is ActivityTask -> R.color.green
        is VideoTask -> R.color.dark_blue
        else -> R.color.pink
    }
}

fun OtherListItem.getTaskIconRes(): Int {
    return when (task) {
        is ActivityTask -> R.drawable.icon_24_p_activity
        is ReadingTask -> R.drawable.icon_24_p_reading
        is VideoTask -> R.drawable.icon_24_p_video
        else -> R.drawable.icon_24_p_activity
    }
}

fun OtherListItem.getTaskTitleRes(): Int {
    return when (task) {
        is ActivityTask -> R.string.task_activity
        is ReadingTask -> R.string.task_reading
        is VideoTask -> R.string.task_video
        else -> R.string.task_activity
    }
}
