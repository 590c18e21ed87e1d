/*
 * Meant to run after the provider future completes. It builds the preview and capture use cases,
 * clears earlier bindings, binds both to the activity's lifecycle, and stores the results on the
 * activity.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import at.calnoren.gui.activity.imagepicker.takepicture.TakePictureActivity
import com.google.common.util.concurrent.ListenableFuture

/**
 * Runs once TakePictureActivity's camera provider is ready (kind 1, the only kind the activity
 * passes): binds the back camera's preview, shown in the view finder, and a still-image capture to
 * the activity's lifecycle, and hands the camera and the capture to the activity.
 */
class CameraProviderListener(
    val kind: Int,
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val activity: TakePictureActivity,
) : Runnable {
    override fun run() {
        // get blocks if the future is not yet done, and rethrows a failure wrapped in
        // ExecutionException.
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(activity.binding.viewFinder.surfaceProvider)
        val imageCapture = ImageCapture.Builder().build()
        // Clearing first means a repeated run binds a fresh pair of use cases instead of adding to
        // the old ones.
        cameraProvider.unbindAll()
        // Stored before binding, so imageCapture is already set even if bindToLifecycle throws.
        activity.imageCapture = imageCapture
        activity.camera = cameraProvider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
    }
}
