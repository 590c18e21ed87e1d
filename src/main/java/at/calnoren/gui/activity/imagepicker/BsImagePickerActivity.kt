package at.calnoren.gui.activity.imagepicker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.ImagePickerResultHandler
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.createedit.barcodescanner.ScanActivityArgs
import at.calnoren.gui.activity.imagepicker.takepicture.PhotoFileCreator
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.utils.display.DisplayManager
import org.koin.android.ext.android.inject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import kotlin.math.max
import kotlin.math.pow

/**
 * Lets the user place a gallery or camera image under a fixed pick area and returns the saved file
 * path in the "data" extra. Any exit without that extra reports RESULT_CANCELED, except a
 * permanently denied camera permission, which reports result code 11.
 */
class BsImagePickerActivity : BaseActivity(), OnRequestPermissionsResultCallback {
    var editLayout: RelativeLayout? = null
    private var pickArea: RelativeLayout? = null
    var imageView: MultiTouchImageView? = null
    var imageBounds: Rect? = null
    var config: BsImagePickerConfig? = null
    lateinit var takePictureService: PhotoFileCreator
    private lateinit var cameraLauncher: ActivityResultLauncher<Uri>
    private lateinit var galleryLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    val storage: AppPreferences by inject()

    /**
     * Loops through the created files and remove the old ones.
     * Saves a bitmap to the local cache
     *
     * @param bitmap  Bitmap to save
     * @param quality Quality of resulting Bitmap. 0 - 100 (low - high)
     * @return String path to the bitmap file if the bitmap has been successfully saved. Otherwise null
     */
    private fun saveBitmapToCache(bitmap: Bitmap?, quality: Int): String? {
        try {
            // Deletes picker files older than 10 minutes (1000 * 60 * 10 = 600000 ms), so recent
            // files are kept. If the directory can't be listed, listFiles returns null, !! throws,
            // and the save below still runs.
            val fileList = cacheDir.listFiles(ImagePickerFilenameFilter())!!
            for (file in fileList) {
                // compare to more than 10 minutes ago, don't delete just-created file
                if (file.lastModified() < Date().time - 1000 * 60 * 10) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
        }
        var localStream: FileOutputStream? = null
        var path: String? = null
        try {
            // The millisecond timestamp gives each save its own name.
            val localFile = File(cacheDir, "imagepicker" + Date().time + ".tmp")
            val byteArray = ByteArrayOutputStream()
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, quality, byteArray)
            val data = byteArray.toByteArray()
            localStream = FileOutputStream(localFile)
            localStream.write(data)
            // Set only after the write succeeded; any exception leaves the path null.
            path = localFile.path
        } catch (ex: Exception) {
            at.calnoren.utils.log.AppLogger.error(ex)
        } finally {
            if (localStream != null) {
                try {
                    localStream.close()
                } catch (ignored: IOException) {
                }
            }
        }
        return path
    }

    /**
     * Finishes the activity with the given capture of the bitmap
     * Draws the imageview on a new bitmap using the picking area to get the bitmap
     *
     * @param screenshot boolean indicating if the image should be cropped or not
     */
    fun finishWithImage(screenshot: Boolean) {
        // With screenshot true the crop is taken from what the image view currently shows, so zoom
        // and pan apply; otherwise the view's whole bitmap is used. A null path at any step leaves
        // the RESULT_CANCELED set in onCreate.
        var bitmap: Bitmap?
        // Create bitmap from drawing to imageview
        if (screenshot) {
            if (DisplayManager.instance == null) {
                DisplayManager.instance = DisplayManager()
            }

            // Try to free some memory, to save from OOM
            System.gc()
            // Get a bitmap from the Imageview
            imageView!!.isDrawingCacheEnabled = true
            // Copied before the cache is disabled, since the cache bitmap belongs to the view. The
            // pick area's left and top are relative to its parent and are used directly as pixel
            // offsets into this copy.
            bitmap = Bitmap.createBitmap(imageView!!.drawingCache)
            imageView!!.isDrawingCacheEnabled = false

            // Create a cropped bitmap from the imageView drawing
            bitmap =
                Bitmap.createBitmap(
                    bitmap, pickArea!!.left, pickArea!!.top,
                    pickArea!!.width, pickArea!!.height
                )
        } else {
            bitmap = imageView!!.getBitmap()
        }

        //Resize and compress the image
        val path = saveBitmapToCache(bitmap, 100)
        // The first save is at full quality; that file is read back below for downscaling and
        // orientation.
        if (path != null) {
            if (DisplayManager.instance == null) {
                DisplayManager.instance = DisplayManager()
            }

            // Resize the image
            val maxSize = config!!.maxHeight
            var result: Bitmap? = null
            try {
                val outWidth: Int
                val outHeight: Int
                val inWidth: Int
                val inHeight: Int
                val options = BitmapFactory.Options()

                // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(FileInputStream(path), null, options)

                var scale = 1
                outWidth = options.outWidth
                inWidth = options.outWidth
                outHeight = options.outHeight
                inHeight = options.outHeight
                if (outWidth > maxSize || outHeight > maxSize) {
                    // Rounds log2(largest side / maxSize) to the nearest power of two. E.g.
                    // maxSize 1000 and 3000x4000: 4000 / 1000 = 4, sample 4, 750x1000. With
                    // 2500x2500, log2(2.5) ≈ 1.32 rounds to 1, sample 2, 1250x1250, so the result
                    // can exceed maxSize.
                    scale = 2.0.pow(
                        Math.round(
                            Math.log(
                                maxSize.toDouble() / max(
                                    inHeight.toDouble(),
                                    inWidth.toDouble()
                                )
                            ) / Math.log(0.5)
                        ).toDouble()
                    ).toInt()

                    // Keeps inSampleSize at least 1.
                    if (scale <= 0) {
                        scale = 1
                    }
                }

                options.inSampleSize = scale
                options.inJustDecodeBounds = false
                // A null decode throws here; result stays null, the second save returns null and
                // no result is set.
                result = BitmapFactory.decodeStream(FileInputStream(path), null, options)!!

                try {
                    // Only ROTATE_90 and TRANSPOSE change the bitmap; every other orientation
                    // value passes it through unchanged.
                    val exif = ExifInterface(path)
                    val rotation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    result =
                        when (rotation) {
                            ExifInterface.ORIENTATION_NORMAL ->
                                // Do nothing. The original image is fine.
                                result

                            ExifInterface.ORIENTATION_ROTATE_90 -> {
                                val matrix = Matrix()
                                matrix.postRotate(90f)
                                Bitmap.createBitmap(
                                    result, 0, 0, result.width,
                                    result.height, matrix, true
                                )
                            }

                            ExifInterface.ORIENTATION_TRANSPOSE -> {
                                val matrix = Matrix()
                                matrix.postRotate(-270f)
                                Bitmap.createBitmap(
                                    result, 0, 0, result.width,
                                    result.height, matrix, true
                                )
                            }

                            else -> {
                                print("orientation not 1,5 or 6")
                                result
                            }
                        }
                } catch (e: Exception) {
                    // Keep the decoded image without rotation
                }
            } catch (e: Exception) {
                at.calnoren.utils.log.AppLogger.error(e)
            }

            // refetch the image with compression from saved file
            val finalPath: String? = saveBitmapToCache(result, config!!.jpegQuality)

            //Set result to activity
            if (finalPath != null) {
                // Callers read the file path from the "data" extra.
                val data = Intent()
                data.putExtra("data", finalPath)
                setResult(RESULT_OK, data)
            }
        }
        // Finishes even when saving failed, leaving RESULT_CANCELED.
        finish()
    }

    /**
     * OnClickListener which handles the "OK" button to crop image.
     */
    private class ImagePickerActionClickListener(private val mActivity: BsImagePickerActivity) :
        OnClickListener {
        override fun onClick(view: View) {
            // allowCrop decides between cropping the visible pick area and returning the whole
            // bitmap.
            mActivity.finishWithImage(mActivity.config!!.allowCrop)
        }
    }

    private class ImagePickerCloseClickListener(private val mActivity: BsImagePickerActivity) :
        OnClickListener {
        override fun onClick(v: View) {
            mActivity.finish()
        }
    }

    /**
     * Method is in charge of starting the embedded camera of the device used.
     */
    private fun launchCamera() {
        // Granted: captures into a new file through FileProvider. Otherwise it asks with request
        // code 2, or, once marked permanently denied, finishes with result code 11.
        val permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // A grant clears an earlier permanent-denial flag, so a later denial is judged again.
            storage.setAccessCameraPermanentlyDenied(false)
            try {
                val file: File = takePictureService.createImageFile()
                // Kept so onDestroy can delete it.
                takePictureService.imageFile = file
                val context: Context = takePictureService.activity
                // The authority must match a FileProvider configured for packageName +
                // ".provider", or getUriForFile throws; that is logged below and nothing launches.
                val uri: Uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    file
                )
                cameraLauncher.launch(uri)
            } catch (e: Exception) {
                Log.e("TakePictureService", "Error launching camera", e)
            }
        } else {
            if (storage.isAccessCameraPermanentlyDenied()) {
                // User checked that it can't official ask for permission
                // So it can't really use any camera function
                setResult(11)
                finish()
            } else {
                requestPermissionsAndTrack(arrayOf(Manifest.permission.CAMERA), 2)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        takePictureService = PhotoFileCreator(this)
        // Result launchers must be registered before the activity is started, so this happens
        // first.
        cameraLauncher = registerForActivityResult(
            ActivityResultContracts.TakePicture(),
            CameraResultCallback(this)
        )
        galleryLauncher = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
            ImagePickerResultHandler(this)
        )
        setContentView(LayoutIds.activity_imagepicker)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Default result, so every finish without an explicit result reports cancellation.
        setResult(RESULT_CANCELED)

        // Check if there is a configuration passed that should be used for the cropping (>= android 13 uses the typed lookup)
        val extras = intent.extras
        // A missing or mistyped extra yields null and the defaults below apply.
        val args = if (extras != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                ScanActivityArgs.getConfig(extras) as BsImagePickerConfig?
            } else {
                extras.getParcelable<Parcelable>("PARAM_CONFIG") as? BsImagePickerConfig
            }
        } else {
            null
        }

        // Check if there is a configuration passed that should be used for the cropping
        config = args ?: BsImagePickerConfig()

        // Set up view references
        editLayout = findViewById(ViewIds.activity_imagepicker_imageedit_layout)
        pickArea = findViewById(ViewIds.activity_imagepicker_imageedit_pickarea)
        imageView = findViewById(ViewIds.activity_imagepicker_imageedit_img_multi)

        // Set up action button
        val button = findViewById<View>(ViewIds.activity_imagepicker_imageedit_btn_ok) as Button
        button.setOnClickListener(ImagePickerActionClickListener(this))
        val cancelButton = findViewById<View>(ViewIds.activity_imagepicker_imageedit_btn_cancel) as Button
        cancelButton.setOnClickListener(ImagePickerCloseClickListener(this))

        // calculate status bar height
        var statusBarHeight = 0

        val mainDecor = window.decorView
        try {
            val frame = Rect()
            mainDecor.getWindowVisibleDisplayFrame(frame)
            val contentH = frame.bottom
            val displayH = mainDecor.context.resources.displayMetrics.heightPixels
            // Half the gap between display height and the visible frame's bottom; it shifts
            // imageBounds upward.
            statusBarHeight = (displayH - contentH) / 2
        } catch (ignored: Exception) {
        }
        // Height-to-width ratio of the target size; with DEFAULT_CONFIG 1000 / 640 = 1.5625.
        val maxFactor = config!!.maxHeight.toFloat() / config!!.maxWidth.toFloat()

        val resources = this.resources
        // Margins are in dp; times density plus 0.5f rounds to pixels, e.g. 10 dp at density 2.625
        // gives 26.75, truncated to 26.
        val scale = resources!!.displayMetrics.density

        // Calculate horizontal margins for the crop area
        val horizontalMargin = (config!!.horizontalMargin * scale + 0.5f).toInt()
        // Calculate vertical margins for the crop area
        val verticalMargin = (config!!.verticalMargin * scale + 0.5f).toInt()

        var availableHeight = -1
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            try {

                // Window bounds minus system bar insets, which are counted even while the bars are
                // hidden.
                val windowMetrics = windowManager.currentWindowMetrics

                val insets = windowMetrics.windowInsets
                    .getInsetsIgnoringVisibility( // exclude optional insets
                        android.view.WindowInsets.Type.systemBars()
                    )

                // Get available screen height incl. keyboard height
                availableHeight = windowMetrics.bounds.height() - insets.top - insets.bottom
            } catch (t: Throwable) {
                // -1 makes the fallback below run.
                availableHeight = -1
            }
        }
        var displayHeight: Int
        if (availableHeight > 0) {
            displayHeight = availableHeight
        } else {
            // Get screen height excl. keyboard height
            displayHeight = resources.displayMetrics.heightPixels

            // Try to at least use the system status bar, to minimize impact of overlapping keyboard
            var statusBarHeight = 0
            // Stays 0 when the platform dimen is absent.
            val rid = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (rid > 0) {
                statusBarHeight = resources.getDimensionPixelSize(rid)
            }
            displayHeight -= statusBarHeight
        }
        val displayWidth = resources.displayMetrics.widthPixels
        var pickHeight = displayHeight - 2 * verticalMargin
        var pickWidth =
            displayWidth - (2 * horizontalMargin)

        // Get screen bounds w/o margins
        imageBounds = Rect()

        // Get the biggest dimension, that fits to the size
        val expectedHeight = (pickWidth / maxFactor).toInt()
        // Keeps pickWidth : pickHeight equal to maxHeight : maxWidth while fitting both limits.
        // E.g. pickWidth 1028 with maxFactor 1.5625 gives expectedHeight 657; if pickHeight were
        // 600, the width becomes 937.
        if (expectedHeight > pickHeight) {
            pickWidth = (pickHeight * maxFactor).toInt()
        } else {
            pickHeight = expectedHeight
        }

        // Left top point, centered on the screen
        val left = (displayWidth - pickWidth) / 2
        // Centers the pick area; e.g. displayWidth 1080 and pickWidth 1028 give left 26.
        val top = (displayHeight - pickHeight) / 2

        // Set the calculated layout params to pickArea
        val params = pickArea!!.layoutParams as RelativeLayout.LayoutParams
        params.height = pickHeight
        params.width = pickWidth
        imageBounds!!.set(
            left, top - statusBarHeight, displayWidth - left,
            displayHeight - top - statusBarHeight
        )

        // Passed in the order top, right, bottom, left.
        this.imageView!!.bounds =
            intArrayOf(
                imageBounds!!.top, imageBounds!!.right,
                imageBounds!!.bottom, imageBounds!!.left
            )
        this.imageView!!.fitToBounds()

        // Reassigned so the new width and height take effect; changing the fields alone requests
        // no layout.
        pickArea!!.layoutParams = params
        // Only on first creation, so a recreated activity doesn't open the picker again. 101 opens
        // the gallery for images only, 102 the camera; any other value launches nothing.
        if (savedInstanceState == null) {
            when (intent.getIntExtra("PARAM_SOURCE", -1)) {
                // gallery
                101 -> galleryLauncher.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )

                // camera
                102 -> this.launchCamera()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Delete the file created for taking a picture with the camera.
        val imgFile: File? = takePictureService.imageFile
        // Runs on every destroy; a missing file is just not deleted.
        imgFile?.delete()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // If permissions got denied for this activity, finish it without a result
        if ((grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)
        ) {
            // shouldShowRequestPermissionRationale is false after a denial with "don't ask again",
            // which marks the permission as permanently denied for launchCamera.
            if (requestCode == 2) {
                storage.setAccessCameraPermanentlyDenied(
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.CAMERA
                    )
                )
            }

            // Any denial finishes with RESULT_CANCELED.
            finish()
            return
        }

        // if image pick permission was recently given, directly launch the camera
        if (requestCode == 2) {
            // Granted now, so the camera launch is retried.
            launchCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        mainRepo.logScreenView(ScreenName.AdjustPictureScreen.instance)
    }

    /**
     * Used by IntentFactory; margins stay at the class defaults of 10 dp.
     */
    companion object {
        /**
         * CONSTANTS USED TO PASS CONFIGURATION TO THE ACTIVITY
         */
        val DEFAULT_CONFIG: BsImagePickerConfig =
            BsImagePickerConfig().apply {
                allowCrop = true
                allowZoom = true
                allowRotate = true
                maxWidth = 640
                maxHeight = 1000
                jpegQuality = 50
            }
    }

    class IntentFactory {
        companion object {
            /**
             * source: 101 opens the gallery, 102 the camera, other values neither.
             */
            fun createIntent(source: Int, context: Context?): Intent {
                val intent = Intent(context, BsImagePickerActivity::class.java)
                intent.putExtra("PARAM_CONFIG", DEFAULT_CONFIG)
                intent.putExtra("PARAM_SOURCE", source)
                return intent
            }
        }
    }
}
