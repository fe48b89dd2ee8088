package org.obbenia.kidappolis

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.auth.SessionModel
import app.util.appStore
import auth.state.PhoneSessionStarted
import backend.BackendStandIn
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the screen tests share: one backend stand-in on localhost for the whole run (each test signs
 * in its own phone number), the setting that points the app at it, and waiting for the app's
 * background calls to land on the main looper.
 */
object TestApp {
    val backend: BackendStandIn by lazy { BackendStandIn().start() }

    /** The app's io work (its calls to the backend) runs here, counted, so a test can wait for all of it. */
    private val ioTasks = AtomicInteger()
    private val ioPool = Executors.newCachedThreadPool()
    private val io = Schedulers.from { task ->
        ioTasks.incrementAndGet()
        ioPool.execute { try { task.run() } finally { ioTasks.decrementAndGet() } }
    }

    /** Called from @BeforeClass, before Robolectric creates the Application that reads the setting. */
    fun useBackend() {
        System.setProperty("kidappolis.api.url", backend.url)
        RxJavaPlugins.setIoSchedulerHandler { io }
    }

    /**
     * Called after each test. The next test's app is reached through the same statics
     * (KidappolisApplication.instance), so a call of this test's app that is answered later, such as
     * a 401 that signs out, would land there: the test ends only when every call has been answered and
     * what it posted has run.
     */
    fun awaitCalls() = idleUntil("the app's calls to be answered") { ioTasks.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle }

    /**
     * A user whose session the app holds, as after a phone sign-in: the backend's tokens go through
     * the same action the passcode screen dispatches. A school code registered here unlocks the
     * account the way a test's own call may.
     */
    fun signIn(phone: String, name: String = "Ada Parent", email: String = "ada@example.org", schoolCode: String? = null) {
        if (schoolCode != null) backend.registerSchoolCode(schoolCode)
        backend.signInByPhone(phone, name, email)
        if (schoolCode != null) backend.acceptSchoolCode(phone, schoolCode)
        val (access, refresh) = backend.signInByPhone(phone)
        appStore.dispatch(PhoneSessionStarted(SessionModel(access, refresh)))
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    fun idleUntil(what: String, timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("Timed out waiting for $what")
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)).setup().get()

    /** The activity the given one started last, launched for real. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity ?: throw AssertionError("Nothing was started from ${from.javaClass.simpleName}")
        if (next.component?.className != type.name) throw AssertionError("Started ${next.component?.className}, not ${type.name}")
        return launch(type, next)
    }
}

/** Every text a TextView of the activity's window shows, after a layout pass. */
fun Activity.shownTexts(): List<String> {
    val root = window.decorView
    root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 4000)
    val texts = mutableListOf<String>()
    fun walk(view: android.view.View) {
        if (view.visibility != android.view.View.VISIBLE) return
        if (view is android.widget.TextView && view.text.isNotEmpty()) texts.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(root)
    return texts
}

/** A birth date (MM/dd/yyyy) for a child of the given age. */
fun birthDateForAge(years: Int): String {
    val calendar = java.util.Calendar.getInstance().apply { add(java.util.Calendar.YEAR, -years); add(java.util.Calendar.DAY_OF_YEAR, -10) }
    return java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(calendar.time)
}
