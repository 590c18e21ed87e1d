/*
 * Sets up a camera preview screen. onCreate inflates the view binding, clears the shared
 * last-picture holder and the camera reference, then wires a capture button, a touch listener on
 * the viewfinder and an asynchronous camera provider lookup. The button only sets isCapturing and
 * clears viewfinder focus. The imageCapture and camera fields are internal, so the listener
 * classes that receive this activity can read or set them.
 */
package at.calnoren.gui.activity.imagepicker.takepicture

import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import at.privatra.sdk.bluecodesdk.features.webview.vas.CameraProviderListener
import at.calnoren.mobilepocket.databinding.ActivityTakePictureBinding
import at.calnoren.utils.databinding.onClick

/*
 * Shows a camera preview and lets the user take a picture.
 */
class TakePictureActivity : AppCompatActivity() {
    internal lateinit var binding: ActivityTakePictureBinding
    internal var imageCapture: ImageCapture? = null
    internal var camera: Camera? = null
    private var isCapturing: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTakePictureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // lastUri lives in the companion object and outlives any single activity instance, so
        // clearing it stops a bitmap from an earlier session from appearing as this session's
        // picture.
        lastUri = null
        camera = null

        /**
         * Button to capture picture
         */

        binding.cameraCaptureButton.onClick {
            // The flag stops repeated taps: once it is set, later taps skip this block. Because
            // the flag is private, only this class can clear it.
            if (!isCapturing) {
                isCapturing = true
                binding.viewFinder.clearFocus()
            }
        }

        binding.viewFinder.setOnTouchListener(CaptureTouchListener(this))

        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor once the provider future completes, which is
        // after onCreate returns. Until it runs, code reading camera sees the null set above.
        cameraProviderFuture.addListener(

            /**
             * Initialize CameraProvider
             */

            CameraProviderListener(1, cameraProviderFuture, this),
            ContextCompat.getMainExecutor(this)
        )
    }

    companion object {
        /**
         * Bitmap of the last taken picture.
         */
        var lastUri: Bitmap? = null
    }
}
