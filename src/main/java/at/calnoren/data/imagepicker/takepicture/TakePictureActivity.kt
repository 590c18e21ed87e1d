/*
 * Hosts the camera capture screen. On creation it inflates the view binding and clears the
 * captured bitmap shared through the companion object. It then attaches a click listener to the
 * capture button and a touch listener to the viewfinder, each given this activity. Finally it
 * requests the camera provider asynchronously and hands the pending result to a listener.
 */
package at.calnoren.data.imagepicker.takepicture

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

import at.calnoren.mobilepocket.databinding.ActivityTakePictureBinding
import at.calnoren.utils.databinding.BindingUtils

class TakePictureActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTakePictureBinding
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null
    private var capturing: Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTakePictureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The companion field outlives any single activity, so it is reset here to drop a bitmap
        // left from an earlier instance.
        capturedBitmap = null
        camera = null

        // Set up the listener for the capture button
        BindingUtils.setClickListener(CaptureClickListener(this), binding.cameraCaptureButton)

        binding.viewFinder.setOnTouchListener(TouchListener(this))

        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main thread once the provider future completes, not during
        // onCreate.
        cameraProviderFuture.addListener(CameraProviderListener(cameraProviderFuture, this), ContextCompat.getMainExecutor(this))
    }

    companion object {
        var capturedBitmap: Bitmap? = null
    }
}
