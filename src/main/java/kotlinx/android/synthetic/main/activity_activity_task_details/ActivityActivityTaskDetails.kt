package kotlinx.android.synthetic.main.activity_activity_task_details

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import org.obbenia.kidappolis.school.R

/**
 * What the Kotlin Android Extensions plugin generates for R.layout.activity_activity_task_details:
 * one property per view id, looked up in the activity's content view.
 */
val Activity.associatedTaskActivityTaskUI: TextView
    get() = findViewById(R.id.associatedTaskActivityTaskUI)

val Activity.descriptionActivityTaskDetailsUI: TextView
    get() = findViewById(R.id.descriptionActivityTaskDetailsUI)

val Activity.taskImage: ImageView
    get() = findViewById(R.id.taskImage)

val Activity.imageShimmerContainer: ShimmerFrameLayout
    get() = findViewById(R.id.imageShimmerContainer)

val Activity.markAsDoneButton: TextView
    get() = findViewById(R.id.markAsDoneButton)

val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)
