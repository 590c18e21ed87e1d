/*
 * Detects device shakes from the accelerometer while an activity is in the foreground. The
 * lifecycle callbacks register the shared ShakeDetector on resume and unregister it on pause, and
 * they keep the SensorManager only between those two calls. Chuck activities are skipped in both
 * callbacks. ShakeDetector turns each reading into a magnitude in g and calls onShake above a
 * threshold, throttled by the time of the last shake it reported.
 */
package at.calnoren.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import kotlin.math.sqrt

class ShakeSensorLifecycle(val shakeDetector: ShakeDetector) : Application.ActivityLifecycleCallbacks {
    /**
     * Non-null only between a resume and the next pause; clearing it makes a second pause do
     * nothing.
     */
    var sensorManager: SensorManager? = null

    override fun onActivityPaused(activity: Activity) {
        if (activity.javaClass.name.contains("com.readystatesoftware.chuck")) {
            return
        }
        sensorManager?.let { manager ->
            manager.unregisterListener(shakeDetector)
            sensorManager = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (!activity.javaClass.name.contains("com.readystatesoftware.chuck")) {
            // as? yields null if no SensorManager is returned, and the safe calls below then skip
            // registration.
            sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            sensorManager?.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    class ShakeDetector(val onShake: () -> Unit) : SensorEventListener {
        var lastShakeTime: Long = 0

        override fun onSensorChanged(event: SensorEvent) {
            val gravity = SensorManager.GRAVITY_EARTH.toFloat()
            val (x, y, z) = event.values

            val normalizedX = x / gravity
            val normalizedY = y / gravity
            val normalizedZ = z / gravity

            // Acceleration above 2.7 g counts as a shake, reported at most once every 500 ms.
            if (sqrt((normalizedX * normalizedX + normalizedY * normalizedY + normalizedZ * normalizedZ).toDouble()) > 2.7f) {
                val currentTime = System.currentTimeMillis()
                // Because lastShakeTime starts at 0, the first shake always fires; after a shake
                // at 1000 ms, one at 1400 ms is dropped and one at 1500 ms fires.
                if (lastShakeTime + 500 <= currentTime) {
                    lastShakeTime = currentTime
                    onShake()
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }
}
