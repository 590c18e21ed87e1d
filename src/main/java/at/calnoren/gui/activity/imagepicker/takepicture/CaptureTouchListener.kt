/*
 * When a finger lifts from the preview, turns the touch coordinates into a metering point through
 * the PreviewView's factory. It then asks the activity's camera to focus and meter at that point
 * and reports a click.
 */
package at.calnoren.gui.activity.imagepicker.takepicture

import android.view.MotionEvent
import android.view.View
import androidx.camera.core.FocusMeteringAction
import androidx.camera.view.PreviewView

/** Focuses TakePictureActivity's camera on the point of the preview that the user taps. */
class CaptureTouchListener(private val activity: TakePictureActivity) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val point = (view as PreviewView).meteringPointFactory.createPoint(event.x, event.y)
            // While the activity has no camera, the safe calls skip the focus request.
            activity.camera?.cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
            view.performClick()
        }
        // Returning true for every event, including ACTION_DOWN, keeps the gesture, so the later
        // lift is delivered here.
        return true
    }
}
