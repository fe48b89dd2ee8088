/*
 * Shows a child's task list as a RecyclerView with four kinds of row: app-install tasks, other
 * tasks, a quiz entry and a progress summary. setTasks replaces the whole list, and
 * getItemViewType maps each item's class to a number. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the item back for that holder. The two task holders share
 * TaskViewHolder, which wires the mark-as-done button to analytics and to onMarkAsDoneListener.
 * The holders are inner classes so their click handlers can reach the adapter's injected tracker
 * and listener.
 */
package app.tasklist

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.analytics2.AnalyticsTracker
import app.analytics3.TaskAnalytics
import app.child.ChildDevelopmentPlanModel
import app.child.toChildDevelopmentPlan
import app.task.model.ActivityTask
import app.task.model.Task
import app.task.model.InstallableTask
import app.task.model.ReadingTask
import app.task.model.VideoTask
import org.obbenia.kidappolis.school.R.id as ViewIds
import javax.inject.Inject
import listitems.AppListItem
import listitems.ListItem
import listitems.OtherListItem
import listitems.ProgressListItem
import listitems.QuizItem
import org.obbenia.kidappolis.feature.childlist.ui.ChildListActivity
import org.obbenia.kidappolis.feature.developmentplan.ui.ActivityTaskDetailsActivity
import org.obbenia.kidappolis.feature.developmentplan.ui.InstallAppButton
import org.obbenia.kidappolis.feature.learnigexercises.ui.LearningExercisesActivity
import org.obbenia.kidappolis.school.R
import app.util.appComponent
import app.util.cleanText
import app.util.dimView
import app.util.openInCustomTab
import app.util.restoreView
import app.util.setOnThrottledClick
import app.util.setVisibleIf
import app.util.startActivity
import app.util.truncateWithEllipsis

internal class TasksAdapter : Adapter<ViewHolder>() {

    /**
     * Injected in init and read only inside click handlers, so it is set before any row can be
     * tapped.
     */
    @Inject
    lateinit var marketingActionDispatcher: AnalyticsTracker
    /**
     * Called with the tapped task after the click is tracked and the row is put into its loading
     * state.
     */
    var onMarkAsDoneListener: ((Task) -> Unit)? = null
    private var tasks: List<ListItem> = emptyList()

    init {
        appComponent().inject(this)
    }

    fun setTasks(tasks: List<ListItem>) {
        this.tasks = tasks
        // The whole list is swapped and every row is rebound. This also clears any row left
        // loading, since TaskViewHolder.bind starts with setLoading(false).
        notifyDataSetChanged()
    }

    private fun getItem(position: Int): ListItem {
        return tasks[position]
    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    /**
     * The numbers must match the branches of onCreateViewHolder. The when has no else, so these
     * four checks cover every ListItem subtype.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AppListItem -> 1
            is QuizItem -> 2
            is OtherListItem -> 3
            is ProgressListItem -> 4
        }
    }

    /**
     * The holder was created for the view type of this same position, so each cast matches the
     * item. A holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is AppViewHolder -> holder.bind(getItem(position) as AppListItem, position)
            is OtherViewHolder -> holder.bind(getItem(position) as OtherListItem, position)
            is QuizViewHolder -> holder.bind(getItem(position) as QuizItem)
            is ProgressViewHolder -> holder.bind(getItem(position) as ProgressListItem)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder =
                when (viewType) {
                    1 -> {
                        val view = LayoutInflater.from(parent.context)
                                .inflate(R.layout.app_list_item, parent, false)
                        AppViewHolder(view)
                    }
                    3 -> {
                        val view = LayoutInflater.from(parent.context)
                                .inflate(R.layout.other_list_item, parent, false)
                        OtherViewHolder(view)
                    }
                    4 -> {
                        val view = LayoutInflater.from(parent.context)
                                .inflate(R.layout.progress_list_item, parent, false)
                        ProgressViewHolder(view)
                    }
                    else -> {
                        // Reached by type 2, which QuizItem returns, and by any number without its
                        // own branch.
                        val view = LayoutInflater.from(parent.context)
                                .inflate(R.layout.quiz_list_item, parent, false)
                        QuizViewHolder(view)
                    }
                }

        return viewHolder
    }

    /**
     * Base for rows with a mark-as-done button. Layouts used with it must contain progressBar and
     * markAsDoneButton.
     */
    internal inner open class TaskViewHolder(private val taskItemView: View) : ViewHolder(taskItemView) {

        /**
         * While loading, the spinner shows and the button is made unclickable and dimmed, so a
         * second tap can't fire another mark-as-done before the row is bound again.
         */
        private fun setLoading(isLoading: Boolean) {
            val loadingProgressBar = taskItemView.findViewById<ProgressBar>(ViewIds.progressBar)
            loadingProgressBar.setVisibleIf(isLoading)
            taskItemView.findViewById<TextView>(ViewIds.markAsDoneButton).isClickable = !isLoading
            if (isLoading) {
                dimView(taskItemView.findViewById<TextView>(ViewIds.markAsDoneButton))
            } else {
                restoreView(taskItemView.findViewById<TextView>(ViewIds.markAsDoneButton))
            }
        }

        fun bind(task: Task, childViewModel: ChildDevelopmentPlanModel, position: Int, @ColorRes taskColor: Int) {
            // A recycled holder may still be loading from an earlier click, so each bind resets
            // that first.
            setLoading(false)
            val loadingProgressBar = taskItemView.findViewById<ProgressBar>(ViewIds.progressBar)
            // taskColor is a color resource id, resolved here and used for both the spinner and
            // the button text.
            loadingProgressBar.indeterminateTintList = ColorStateList.valueOf(loadingProgressBar.resources.getColor(taskColor))

            val markAsDoneButton = taskItemView.findViewById<TextView>(ViewIds.markAsDoneButton)
            markAsDoneButton.setTextColor(markAsDoneButton.resources.getColor(taskColor))

            // position is captured at bind time and is the index in the whole list, not among
            // tasks only. A task with a progress row and a quiz row above it reports 2.
            markAsDoneButton.setOnThrottledClick {
                marketingActionDispatcher.trackTaskMarkedAsDone(TaskAnalytics(
                        task.taskUuid,
                        task.title,
                        task.learningExerciseUuid,
                        childViewModel.childUuid,
                        childViewModel.age,
                        childViewModel.fullName,
                        task.learningAreaUuid,
                        task.learningAreaName,
                        task.categoryUuid,
                        task.categoryName,
                        task.tierAge,
                        task.tierDifficultyLevelUuid,
                        task.tierDifficultyLevelName,
                        task.type,
                        position))

                // Loading is set before the listener runs. Nothing here turns it off again; only
                // the next bind does.
                setLoading(true)
                onMarkAsDoneListener?.invoke(task)
            }

            // Set on every bind because the view may have come from a row showing a done task.
            taskItemView.findViewById<TextView>(ViewIds.markAsDoneButton).setVisibleIf(!task.isDone)
        }


    }

    internal inner class AppViewHolder(private val itemView: android.view.View) : TaskViewHolder(itemView) {
        fun bind(model: AppListItem, position: Int) {
            val task: InstallableTask = model.task
            // App rows always use the primary color for the spinner and the button text.
            super.bind(task, model.childViewModel, position, R.color.colorPrimary)
            val taskTitle = itemView.findViewById<TextView>(ViewIds.title)
            taskTitle.text = task.title
            val installAppButton = itemView.findViewById<InstallAppButton>(ViewIds.installAppButton)
            // The install button is given the install state and the store price, currency and app
            // id.
            installAppButton.bind(
                    task.installState,
                    task.storePrice,
                    task.storeCurrency,
                    task.storeAppId)
            itemView.findViewById<TextView>(ViewIds.description).text = task.description

            // A done app row swaps the install button for the done button.
            itemView.findViewById<InstallAppButton>(ViewIds.installAppButton).setVisibleIf(!task.isDone)
            itemView.findViewById<TextView>(ViewIds.doneButton).setVisibleIf(task.isDone)
        }
    }

    /**
     * Suppressed for the counter text built with a string template in bind.
     */
    @SuppressLint("SetTextI18n")
    internal inner class ProgressViewHolder(itemView: android.view.View) : ViewHolder(itemView) {
        /**
         * Progress values 0 to 5 each pick an image. 6, or any other value, falls to else, which
         * the code marks as all tasks done.
         */
        private fun getMonkeyDrawable(progress: Int): Int {
            return when (progress) {
                0 -> R.drawable.happy_monkey
                1 -> R.drawable.celebrating_monkey_1
                2 -> R.drawable.thumbs_up_monkey
                3 -> R.drawable.point_up_monkey
                4 -> R.drawable.celebrating_monkey_2
                5 -> R.drawable.point_up_monkey
                else -> R.drawable.celebrating_monkey_2 // all tasks done
            }
        }

        /**
         * The message resource follows the same 0-to-6-and-above steps and gets the child's name
         * as its format argument.
         */
        private fun getMessage(model: ProgressListItem): String {
            val messageResID = when (model.progress) {
                0 -> R.string.task_child_progress_message_0
                1 -> R.string.task_child_progress_message_1
                2 -> R.string.task_child_progress_message_2
                3 -> R.string.task_child_progress_message_3
                4 -> R.string.task_child_progress_message_4
                5 -> R.string.task_child_progress_message_5
                else -> R.string.task_child_progress_message_6
            }
            return itemView.context.getString(messageResID, model.childName)
        }

        /**
         * There are six stars, and star i is tinted white when i < progress, so progress 3 tints
         * stars 0, 1 and 2. Each tint is cleared first because the holder may be recycled from a
         * row with more progress.
         */
        private fun updateStars(progress: Int) {
            val stars = listOf(
                    itemView.findViewById<android.view.View>(ViewIds.progressStar0),
                    itemView.findViewById<android.view.View>(ViewIds.progressStar1),
                    itemView.findViewById<android.view.View>(ViewIds.progressStar2),
                    itemView.findViewById<android.view.View>(ViewIds.progressStar3),
                    itemView.findViewById<android.view.View>(ViewIds.progressStar4),
                    itemView.findViewById<android.view.View>(ViewIds.progressStar5)
            )
            val primaryColorList = ColorStateList.valueOf(itemView.context.resources.getColor(R.color.white))
            for ((i, star) in stars.withIndex()) {
                star.backgroundTintList = null
                if (i < progress) {
                    star.backgroundTintList = primaryColorList
                }
            }
        }

        fun bind(model: ProgressListItem) {
            updateStars(model.progress)
            itemView.findViewById<ImageView>(ViewIds.monkeyImage).setImageResource(getMonkeyDrawable(model.progress))
            // Progress 4 shows as 4/6. The total of six is fixed here and in updateStars.
            itemView.findViewById<TextView>(ViewIds.progressCounter).text = "${model.progress}/6"
            itemView.findViewById<TextView>(ViewIds.progressMessage).text = getMessage(model)
        }
    }

    /**
     * Row that opens the child's learning exercises unless the child's evaluation is locked.
     */
    internal inner class QuizViewHolder(itemView: android.view.View) : ViewHolder(itemView) {
        fun bind(model: QuizItem) {
            val child = model.child
            val startSkillTestButton: TextView = itemView.findViewById(ViewIds.startSkillTestButton)
            // The start and locked buttons are shown in turn, depending on evaluationLocked. Only
            // the start button gets a click handler here.
            startSkillTestButton.setVisibleIf(!child.evaluationLocked)
            val lockedSkillTestButton: TextView = itemView.findViewById(ViewIds.lockedSkillTestButton)
            lockedSkillTestButton.setVisibleIf(child.evaluationLocked)
            itemView.findViewById<TextView>(ViewIds.questDescription).text =
                    itemView.context.getString(R.string.task_quiz_description, model.child.fullName)
            startSkillTestButton.setOnThrottledClick {
                // Tracks the start with the number of the child's done tasks and the fixed source
                // label main_screen.
                marketingActionDispatcher
                        .trackLearningExerciseStarted(child.tasks.filter { it.isDone }.size, "main_screen", child.childUuid, child.age, child.fullName)
                val args = Bundle()
                // The child is passed as a ChildDevelopmentPlan parcelable under the key
                // ChildListActivity uses.
                args.putParcelable(ChildListActivity.childBundleKey, model.child.toChildDevelopmentPlan())
                startActivity(itemView.context, LearningExercisesActivity::class.java, args)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    internal inner class OtherViewHolder(private val taskItemView: android.view.View) : TaskViewHolder(taskItemView) {
        fun bind(model: OtherListItem, position: Int) {
            val task: Task = model.task
            // The item's color resource tints the spinner, the mark-as-done text and, further
            // down, the action button.
            super.bind(task, model.childViewModel, position, model.getTaskColorRes())
            val taskIcon = taskItemView.findViewById<TextView>(ViewIds.taskIcon)
            taskIcon.setCompoundDrawablesWithIntrinsicBounds(model.getTaskIconRes(), 0, 0, 0)
            taskIcon.setText(model.getTaskTitleRes())
            taskItemView.findViewById<TextView>(ViewIds.taskTitle).text = task.title

            // The description is cleaned first. Only ActivityTask text is then cut to the
            // max_description_length integer resource with an ellipsis; other task types show it
            // in full.
            val text = task.description.cleanText()
            val description: String =
                    if (task is ActivityTask) {
                        text.truncateWithEllipsis(taskItemView.context.resources.getInteger(R.integer.max_description_length))
                    } else {
                        text
                    }
            taskItemView.findViewById<TextView>(ViewIds.taskDescription).text = description

            val actionButton = taskItemView.findViewById<TextView>(ViewIds.actionButton)
            actionButton.setText(model.getButtonTextRes())
            actionButton.setBackgroundTintList(ColorStateList.valueOf(actionButton.resources.getColor(model.getTaskColorRes())))
            // Each tap is tracked as opened. Reading and video tasks then open their link in a
            // custom tab, and activity tasks launch the details screen. Any other task type is
            // only tracked.
            actionButton.setOnThrottledClick {
                marketingActionDispatcher.trackTaskOpened(TaskAnalytics(
                        task.taskUuid,
                        task.title,
                        task.learningExerciseUuid,
                        model.childViewModel.childUuid,
                        model.childViewModel.age,
                        model.childViewModel.fullName,
                        task.learningAreaUuid,
                        task.learningAreaName,
                        task.categoryUuid,
                        task.categoryName,
                        task.tierAge,
                        task.tierDifficultyLevelUuid,
                        task.tierDifficultyLevelName,
                        task.type,
                        position))
                if (task is ReadingTask) {
                    openInCustomTab(actionButton.context, task.link)
                } else if (task is VideoTask) {
                    openInCustomTab(actionButton.context, task.link)
                } else if (task is ActivityTask) {
                    ActivityTaskDetailsActivity.launch(taskItemView.context, task)
                }
            }

            // A done task hides both buttons and shows the done button instead.
            taskItemView.findViewById<TextView>(ViewIds.markAsDoneButton).setVisibleIf(!task.isDone)
            taskItemView.findViewById<TextView>(ViewIds.actionButton).setVisibleIf(!task.isDone)
            taskItemView.findViewById<TextView>(ViewIds.doneButton).setVisibleIf(task.isDone)
        }
    }
}
