/*
 * Launches the whole app under Robolectric as Android would. App rewires the application before
 * onCreate so that its backend calls reach the Backend server started here. run starts the
 * launcher activity, and follow keeps turning the main looper, starting activities the app
 * launches, passing results back and refusing permission prompts, until a condition holds.
 * describe and write turn the visible view tree into text. The stack, the controllers and the last
 * answered prompt are shared across calls; run resets the first two.
 */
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
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.preferencesOf
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okio.buffer
import okio.sink
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.Backend

/**
 * Starts the program as Android does, from its launcher intent, with the backend stand-in as its
 * server, and follows the activities that it starts. `describe` gives what a screen holds as text
 * (README: "Starting the program").
 */
object StartScreen {
    /**
     * Started once, on first use, and shared by every run in the process.
     */
    val backend: Backend by lazy { Backend.start() }

    /** The app on a phone whose stored production URL (the core's config) points at the stand-in. */
    open class App : MobilePocketApplication() {
        // Robolectric hands the application to the base context only after attachBaseContext.
        override fun getApplicationContext(): Context = this

        /**
         * Everything here must happen before onCreate, so it sits in attachBaseContext.
         */
        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            // Firebase's session service is no component of this manifest: binding it fails, as on a
            // phone (Robolectric would otherwise connect it with no binder).
            org.robolectric.Shadows.shadowOf(this).declareComponentUnbindable(
                android.content.ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
            // Android names the process after the package where the manifest names none (Robolectric
            // leaves it unset); WorkManager runs work only in that process.
            applicationInfo.processName = packageName
            // Each start is a new process: Robolectric keeps the statics of an earlier test's app, its
            // AndroidX Startup (which runs each initializer once) and its WorkManager.
            for ((type, field) in listOf(androidx.startup.AppInitializer::class.java to "sInstance",
                    androidx.work.impl.WorkManagerImpl::class.java to "sDefaultInstance", androidx.work.impl.WorkManagerImpl::class.java to "sDelegatedInstance"))
                // Each static is set back to null through reflection, so the next lookup builds it
                // for this application.
                type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
            // commit writes synchronously, so the URL is stored before the app reads its config.
            base.getSharedPreferences("MPCCoreConfig", Context.MODE_PRIVATE).edit()
                .putString("PROD_BASE_URL", backend.baseUrl).commit()
            // What Android does before onCreate on a phone: it creates the manifest's providers, in
            // their init order (AndroidX Startup, Firebase). Robolectric creates none on its own.
            packageManager.getPackageInfo(packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers.orEmpty()
                .sortedByDescending { it.initOrder }
                .forEach { (Class.forName(it.name).getDeclaredConstructor().newInstance() as android.content.ContentProvider).attachInfo(this, it) }
        }
    }

    /** Stores [values] in the app's preferences, as an earlier run left them (before the app starts). */
    fun storePreferences(base: Context, vararg values: Preferences.Pair<*>) {
        // The DataStore file of a preferences store named app_preferences; its directory is
        // created if it is missing.
        val file = base.filesDir.resolve("datastore/app_preferences.preferences_pb").apply { parentFile!!.mkdirs() }
        // Any earlier contents are replaced by exactly these values.
        runBlocking { file.sink().buffer().use { PreferencesSerializer.writeTo(preferencesOf(*values), it) } }
    }

    /** Runs the app from [intent] (the launcher's by default) until [done] holds for the front activity. */
    fun run(intent: Intent = launcherIntent(), timeoutMs: Long = 30000, done: (Activity) -> Boolean): Activity {
        // Every run begins with an empty activity stack.
        stack.clear()
        controllers.clear()
        // The phone plays the sounds that the app hands its media player (the scanners' beep).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        return follow(start(intent), timeoutMs, done)
    }

    /**
     * Goes on from [front] until [done] holds for the front activity: starts each activity that the
     * app starts, and hands a finished one's result back to the activity below it.
     */
    fun follow(front: Activity, timeoutMs: Long = 30000, done: (Activity) -> Boolean): Activity {
        val app = RuntimeEnvironment.getApplication()
        // Pushed only if not already on top, so follow can be called again with the activity it
        // returned.
        if (stack.lastOrNull() !== front) stack += front
        // The timeout is in wall-clock time against the real sleeps below. On timeout the current
        // front activity is returned without failing.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done(stack.last()) && System.currentTimeMillis() < end) {
            // The main thread's clock goes on with the sleeps below, so that delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The activity below pauses, the next one starts, then the one below stops (and is
            // destroyed if it finished meanwhile).
            // (intents for the system's screens, which no activity of the app answers, are left alone)
            shadowOf(app).nextStartedActivity?.takeIf { it.resolveActivity(app.packageManager) != null }?.let {
                // Taken before start, because start pushes the new activity onto the stack.
                val below = stack.last()
                controllers[below]?.pause()
                // setup runs the new activity through create, start and resume.
                stack += start(it)
                controllers[below]?.stop()
            }
            // Activities below the front that finished meanwhile are removed and destroyed; the
            // front is handled further down.
            stack.dropLast(1).filter { it.isFinishing }.forEach { stack.remove(it); controllers.remove(it)?.destroy() }
            val top = stack.last()
            // The user answers the system's permission prompt with "don't allow".
            shadowOf(top).lastRequestedPermission?.takeIf { it !== answered }?.let {
                answered = it
                // Every requested permission gets PERMISSION_DENIED, in the order requested.
                top.onRequestPermissionsResult(it.requestCode, it.requestedPermissions,
                    IntArray(it.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
            }
            // A finished one pauses; the one below restarts, gets its result and resumes.
            if (top.isFinishing && stack.size > 1) {
                stack.removeAt(stack.size - 1)
                // The controller that pause returns is kept, so the finished activity stops and is
                // destroyed only after the one below has resumed.
                val finished = controllers.remove(top)?.pause()
                val below = stack.last()
                controllers[below]?.restart()
                // The finished activity's starting intent identifies which startActivityForResult
                // call the result answers.
                shadowOf(below).receiveResult(top.intent, shadowOf(top).resultCode, shadowOf(top).resultIntent)
                // topActivityResumed(true) tells the activity it is the top resumed one again.
                controllers[below]?.resume()?.topActivityResumed(true)
                finished?.stop()?.destroy()
            }
            // The real sleep gives background threads time to progress between looper turns.
            Thread.sleep(20)
        }
        return stack.last()
    }

    private val stack = mutableListOf<Activity>()
    private val controllers = mutableMapOf<Activity, ActivityController<*>>()
    /**
     * The permission request last answered, kept across calls and runs.
     */
    private var answered: Any? = null

    /** Ticks both boxes of the terms consent screen and accepts, as the user does on a first start. */
    fun acceptConsent(consent: Activity) {
        // requireViewById throws if the screen lacks the view, so the test fails at once.
        consent.requireViewById<android.widget.CheckBox>(at.calnoren.mobilepocket.R.id.checkbox_tac).isChecked = true
        consent.requireViewById<android.widget.CheckBox>(at.calnoren.mobilepocket.R.id.checkbox_gdpr).isChecked = true
        // performClick runs the button's listener as a tap would.
        consent.requireViewById<View>(at.calnoren.mobilepocket.R.id.activity_gdpr_btn_accept).performClick()
    }

    /** Lets the app's background work and main thread run for a while. */
    fun idle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // The same pacing as follow: 20 ms of looper time for each 20 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    fun launcherIntent(): Intent {
        val app: Application = RuntimeEnvironment.getApplication()
        return Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName).also {
            // single() fails unless exactly one activity of the package answers the launcher
            // intent.
            it.component = app.packageManager.queryIntentActivities(it, 0).single().activityInfo.let { info ->
                android.content.ComponentName(info.packageName, info.name)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.resolveActivity(RuntimeEnvironment.getApplication().packageManager).className) as Class<Activity>, intent).setup()
            .also { controllers[it.get()] = it }.get()

    /** The front activity's views (class, id, text) and the dialogs it shows, one line each. */
    fun describe(activity: Activity): String = buildString {
        appendLine(activity.javaClass.name)
        dump(activity.window.decorView, 1)
        // Only dialogs that are still showing are listed, each under a line "dialog".
        ShadowDialog.getShownDialogs().filter(Dialog::isShowing).forEach { dialog ->
            appendLine("dialog")
            dialog.window?.decorView?.let { dump(it, 1) }
        }
    }

    /**
     * Writes the description to target/start-screen.txt, relative to the working directory, and
     * returns it.
     */
    fun write(activity: Activity) = describe(activity).also { File("target/start-screen.txt").writeText(it) }

    private fun StringBuilder.dump(view: View, depth: Int) {
        // An invisible or gone view is left out together with all its children.
        if (view.visibility != View.VISIBLE) return
        append("  ".repeat(depth)).append(view.javaClass.simpleName)
        // Generated ids have no resource entry; the lookup throws for them, runCatching swallows
        // it, and no name is added.
        if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()?.let { append(" #").append(it) }
        (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { append(" \"").append(it).append('"') }
        appendLine()
        // Each level indents its children by two more spaces.
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }
}
