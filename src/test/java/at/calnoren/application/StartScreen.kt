package at.calnoren.application

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Backend

/**
 * Starts the program as Android does, from its launcher intent, with the backend stand-in as its
 * server, and follows the activities that it starts. `describe` gives what a screen holds as text
 * (README: "Starting the program").
 */
object StartScreen {
    val backend: Backend by lazy { Backend.start() }

    /** The app on a phone whose stored production URL (the core's config) points at the stand-in. */
    class App : MobilePocketApplication() {
        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            base.getSharedPreferences("MPCCoreConfig", Context.MODE_PRIVATE).edit()
                .putString("PROD_BASE_URL", backend.baseUrl).commit()
        }
    }

    /** Runs the app from [intent] (the launcher's by default) until [done] holds for the front activity. */
    fun run(intent: Intent = launcherIntent(), timeoutMs: Long = 30000, done: (Activity) -> Boolean): Activity {
        val app = RuntimeEnvironment.getApplication()
        var front = start(intent)
        val end = System.currentTimeMillis() + timeoutMs
        while (!done(front) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { front = start(it) }
            Thread.sleep(20)
        }
        return front
    }

    /** Lets the app's background work and main thread run for a while. */
    fun idle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun launcherIntent(): Intent {
        val app: Application = RuntimeEnvironment.getApplication()
        return Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName).also {
            it.component = app.packageManager.queryIntentActivities(it, 0).single().activityInfo.let { info ->
                android.content.ComponentName(info.packageName, info.name)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The front activity's views (class, id, text) and the dialogs it shows, one line each. */
    fun describe(activity: Activity): String = buildString {
        appendLine(activity.javaClass.name)
        dump(activity.window.decorView, 1)
        ShadowDialog.getShownDialogs().filter(Dialog::isShowing).forEach { dialog ->
            appendLine("dialog")
            dialog.window?.decorView?.let { dump(it, 1) }
        }
    }

    fun write(activity: Activity) = describe(activity).also { File("target/start-screen.txt").writeText(it) }

    private fun StringBuilder.dump(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()?.let { append(" #").append(it) }
        (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { append(" \"").append(it).append('"') }
        appendLine()
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }
}
