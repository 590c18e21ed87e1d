/*
 * Adapts Application.ActivityLifecycleCallbacks to a single lambda: only onActivityCreated
 * forwards, passing the activity and dropping the saved-state bundle, and every other lifecycle
 * event does nothing. Kind 0 of LingverCallbackAction takes an Activity and fits this lambda's
 * shape.
 */
package at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver

import android.app.Activity
import android.app.Application
import android.os.Bundle

class Lib__LingverActivityLifecycleCallbacks(
    val callback: (Activity) -> Unit
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?): Unit = callback(activity)

    override fun onActivityStarted(activity: Activity): Unit = Unit

    override fun onActivityResumed(activity: Activity): Unit = Unit

    override fun onActivityPaused(activity: Activity): Unit = Unit

    override fun onActivityStopped(activity: Activity): Unit = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle): Unit = Unit

    override fun onActivityDestroyed(activity: Activity): Unit = Unit

}
