/*
 * Displays one activity task: its title, an HTML description whose links open in a custom tab, and
 * an image loaded from its URL or replaced by a random placeholder. onCreate must inject, set the
 * layout and store the task on the presenter before binding, because bindTask reads the synthetic
 * views and the mark-as-done button calls the presenter. The presenter is attached only between
 * onResume and onPause, and its callbacks toggle the loading state, show errors or close the
 * screen.
 */
package org.obbenia.kidappolis.feature.developmentplan.ui

import app.util.ImageLoader
import app.util.emptyString as defaultText
import app.util.fadeIn
import app.util.appComponent as getComponent
import app.util.setOnThrottledClick as onClick
import app.util.openInCustomTab as openUrl
import app.util.showSnackbar as showMessage
import app.util.startActivity
import app.util.setVisibleIf as visible
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.text.HtmlCompat
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_activity_task_details.*
import app.task.model.ActivityTask
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import app.task.presenter.TaskPresenter
import listitems.TaskView
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import app.toolbar2.ToolbarBackAction

/**
 * Shows one ActivityTask passed in the start intent; mark-as-done goes through TaskPresenter,
 * which reports back via the TaskView callbacks.
 */
class ActivityTaskDetailsActivity : BaseActivity(), TaskView{

    @Inject
    lateinit var presenter: TaskPresenter
    @Inject
    lateinit var imageLoader: ImageLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before anything reads presenter or imageLoader; both are lateinit and
        // would throw if read earlier.
        getComponent().inject(this)
        setContentView(R.layout.activity_activity_task_details)

        setupToolbar()

        //todo check if should crash here
        presenter.task = readTaskFromIntent(intent)
        // Binding needs setContentView above, since the synthetic view properties look up views in
        // the inflated layout.
        bindTask(presenter.task)
    }

    private fun randomPlaceholderImage(): Int {
        // Picks 1, 2 or 3 uniformly, so each call to showPlaceholderImage may show a different
        // illustration.
        val image = (1..3).random()
        return when (image) {
            1 -> R.drawable.thinking_monkey_illustration_1
            2 -> R.drawable.thinking_monkey_illustration_2
            else -> R.drawable.thinking_monkey_illustration_3
        }
    }

    private fun readTaskFromIntent(intent: Intent): ActivityTask {
        // Throws NullPointerException if the intent lacks the extra; launch puts it under the same
        // key.
        return intent.getParcelableExtra<ActivityTask>(taskBundleKey)!!
    }

    private fun bindTask(task: ActivityTask) {
        associatedTaskActivityTaskUI.text = task.title

        setDescription(task.description)

        // A null or blank URL shows a placeholder at once. Otherwise the shimmer runs until the
        // loader reports success, which fades the image in, or error, which shows a placeholder.
        // Every path ends with the shimmer hidden.
        task.pictureUrl?.also {
            if (it.isBlank()) {
                switchImageShimmer(false)
                showPlaceholderImage()
            } else {
                switchImageShimmer(true)
                imageLoader.load(it, taskImage,
                    onSuccess = {
                        taskImage.fadeIn()
                        switchImageShimmer(false)
                    },
                    onError = {
                        switchImageShimmer(false)
                        showPlaceholderImage()
                    })
            }
        } ?: run {
            switchImageShimmer(false)
            showPlaceholderImage()
        }

        markAsDoneButton.onClick {
            presenter.markTaskAsDone()
        }
    }

    private fun setDescription(description: String) {
        with(descriptionActivityTaskDetailsUI) {
            text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
            movementMethod = BetterLinkMovementMethod.newInstance().apply {
                // Returning true tells BetterLinkMovementMethod the click is handled, so the link
                // opens only in the custom tab.
                setOnLinkClickListener { _, url ->
                    openUrl(this@ActivityTaskDetailsActivity, url)
                    true
                }
            }
        }
    }

    private fun setupToolbar() {
        toolbarBuilder
            .withAction(ToolbarBackAction { onBackPressed() })
            .inflate(toolbar, R.layout.activity_task_details_toolbar)
    }

    private fun switchImageShimmer(show: Boolean) {
        imageShimmerContainer.visible(show)
    }

    override fun onResume() {
        // Attaching in onResume and detaching in onPause means presenter callbacks reach this view
        // only while it is in the foreground.
        presenter.attach(this)
        super.onResume()
    }

    override fun onPause() {
        presenter.detach()
        super.onPause()
    }

    override fun showErrorMessage(count: Int) {
        showMessage(count)
    }

    override fun setLoading(isLoading: Boolean) {
        progressBar.visible(isLoading)
        // Blocks repeat taps, and so repeat markTaskAsDone calls, while a request is running; the label
        // returns once loading ends.
        markAsDoneButton.isClickable = !isLoading
        if (isLoading) {
            markAsDoneButton.text = defaultText()
        } else {
            markAsDoneButton.setText(R.string.task_mark_as_done_button)
        }
    }

    override fun refresh() {
        // A refresh request closes the screen instead of reloading it.
        finish()
    }

    companion object {
        private const val taskBundleKey = "activity_task_bundle_key"

        fun launch(
            context: Context,
            task: ActivityTask
        ) {
            val bundle = Bundle()
            // The key must match the one readTaskFromIntent uses, or onCreate fails on the missing
            // extra.
            bundle.putParcelable(taskBundleKey, task)
            startActivity(context, ActivityTaskDetailsActivity::class.java, bundle)
        }
    }

    private fun showPlaceholderImage() {
        taskImage.setImageResource(randomPlaceholderImage())
        taskImage.fadeIn()
    }

}
