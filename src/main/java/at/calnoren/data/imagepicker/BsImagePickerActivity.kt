/*
 * Lets the user pick an image from the camera or the gallery, optionally crop it on screen, and
 * returns the path of a cached JPEG to the caller in the result extra "data". onCreate registers
 * both result launchers, reads the config, sizes the crop area to the screen and then starts the
 * source given in "PARAM_SOURCE". Permission checks go through requestCamera or requestGallery; a
 * denial is remembered in PermissionStore so that later calls can finish at once. Camera results
 * are passed straight through, gallery picks are copied into the cache, and cropAndReturn shrinks,
 * rotates and re-saves the image when the crop buttons are used.
 */
package at.calnoren.data.imagepicker

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import at.calnoren.application.MobilePocketApplication
import at.calnoren.data.imagepicker.takepicture.TakePictureActivity
import at.calnoren.data.PermissionStore
import at.calnoren.mobilepocket.R
import at.calnoren.utils.display.ImageRotator
import at.calnoren.utils.display.ScreenMetrics
import at.calnoren.utils.log.ErrorLogger
import org.koin.android.ext.android.getKoin
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.round

class BsImagePickerActivity : AppCompatActivity(), ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Root of the crop editor; it is only made visible when showEditor runs with cropEnabled set.
     */
    var editLayout: RelativeLayout? = null
    /**
     * Marks the crop frame; onCreate sets its size, and cropAndReturn uses its left, top, width
     * and height as pixel coordinates in the image view's snapshot.
     */
    var pickArea: RelativeLayout? = null
    var config: BsImagePickerConfig? = null
    var imageView: MultiTouchImageView? = null
    /**
     * Screen rectangle centred on the crop frame and shifted up by the screen overlap; handed to
     * the image view as its limits.
     */
    var bounds: Rect? = null
    var takePictureLauncher: ActivityResultLauncher<Intent>? = null
    var pickImageLauncher: ActivityResultLauncher<String>? = null

    /**
     * Resolved from Koin on first use and then kept for the life of the activity.
     */
    val settings: PermissionStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    /**
     * With permission missing, this sets result 13 and finishes; otherwise it either shows the
     * crop editor or returns the whole image uncropped.
     */
    fun showEditor(permissionGranted: Boolean) {
        if (!permissionGranted) {
            setResult(13)
            finish()
        }

        if (config!!.cropEnabled) {
            editLayout?.visibility = View.VISIBLE
        } else {
            cropAndReturn(false)
        }
    }

    /**
     * Writes the bitmap as a JPEG at the given quality into a new timestamped cache file and
     * returns that file's path, or null if any step throws. First it deletes cache files starting
     * with "imagepicker" that are older than ten minutes, which also sweeps
     * "imagepicker_selected.jpg".
     */
    fun saveTempBitmap(bitmap: Bitmap?, quality: Int): String? {
        try {
            val cacheFiles = cacheDir.listFiles { file -> file.name.startsWith("imagepicker") }
            for (file in cacheFiles!!) {
                // Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
                if (file.lastModified() < Date().time - 10 * 60 * 1000) {
                    file.delete()
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.e(ex)
        }

        var path: String? = null
        var os: FileOutputStream? = null
        try {
            val tempFile = File(cacheDir, "imagepicker" + Date().time + ".tmp")
            val bytes = ByteArrayOutputStream()
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, quality, bytes)
            val bytearray = bytes.toByteArray()
            os = FileOutputStream(tempFile)
            os.write(bytearray)
            path = tempFile.path

        } catch (ex: Exception) {
            ErrorLogger.e(ex)
        } finally {
            try {
                os?.close()
            } catch (e: IOException) {
            }
        }

        return path
    }

    /**
     * Writes the image to the cache at full quality, decodes it again with subsampling to about
     * maxImageSize, applies any EXIF rotation and saves it at outputQuality. RESULT_OK is set only
     * if both saves return a path; otherwise the RESULT_CANCELED set in onCreate stays. The
     * activity finishes in every case.
     */
    fun cropAndReturn(cropToArea: Boolean) {
        // we need to resize image to requested size by
        // subsampling:
        var croppedBitmap: Bitmap?
        if (cropToArea) {
            if (ImageRotator.instance == null) {
                ImageRotator.instance = ImageRotator()
            }
            val previewView = imageView!!
            System.gc()
            // Takes a snapshot of the view as drawn, so the crop uses the image as the user zoomed
            // and moved it rather than the source bitmap. Bitmap.createBitmap throws if the pick
            // area rectangle reaches past the snapshot's edges.
            previewView.isDrawingCacheEnabled = true
            val realPreviewImage = Bitmap.createBitmap(previewView.drawingCache)
            previewView.isDrawingCacheEnabled = false
            croppedBitmap = Bitmap.createBitmap(realPreviewImage, pickArea!!.left, pickArea!!.top, pickArea!!.width, pickArea!!.height)
        } else {
            // Cancel and the no-crop path both return the view's whole bitmap with no crop.
            croppedBitmap = imageView!!.bitmap
        }

        val file = saveTempBitmap(croppedBitmap, 100)
        if (file != null) {
            if (ImageRotator.instance == null) {
                ImageRotator.instance = ImageRotator()
            }
            val maxSize = config!!.maxImageSize
            var bitmap = getBitmap(file, maxSize)
            if (bitmap != null) {
                try {
                    // read the orientation from our temp path:
                    val exif = ExifInterface(file)
                    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    // Only these two orientations are turned: ROTATE_90 by 90 degrees and
                    // TRANSPOSE by -270. Any other value leaves the bitmap as it is.
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> {
                            bitmap = ImageRotator.rotate(bitmap, 90)
                        }
                        ExifInterface.ORIENTATION_TRANSPOSE -> {
                            bitmap = ImageRotator.rotate(bitmap, -270)
                        }
                        ExifInterface.ORIENTATION_NORMAL -> {
                        }
                        else -> {
                            print("orientation not 1,5 or 6")
                        }
                    }
                } catch (ex: Exception) {
                    // send it unrotated
                }
            }

            // If decoding failed, bitmap is null, saveTempBitmap catches the error and returns
            // null, and no result is set.
            val resultFile = saveTempBitmap(bitmap, config!!.outputQuality)
            if (resultFile != null) {
                val resultIntent = Intent()
                resultIntent.putExtra("data", resultFile)
                setResult(RESULT_OK, resultIntent)
            }
        }

        finish()
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, and the second decodes with a
     * power-of-two inSampleSize picked by rounding log2(originalSize / maxSize). Example: maxSize
     * 1000 and a 3000 px side give ln(1/3)/ln(0.5) ≈ 1.58, which rounds to 2, so the sample size
     * is 4 and the side becomes 750. A 1200 px side rounds to 0, so the sample size is 1 and the
     * image stays larger than maxSize. Returns null on any exception.
     */
    private fun getBitmap(file: String?, maxSize: Int): Bitmap? {
        var bitmap: Bitmap?
        try {
            val o2 = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeStream(FileInputStream(file), null, o2)
            val originalSize = max(o2.outHeight, o2.outWidth).toDouble()

            val scale = if (o2.outHeight > maxSize || o2.outWidth > maxSize) {
                2.0.pow(round(ln(maxSize / originalSize) / ln(0.5)).toInt().toDouble()).toInt()
            } else {
                1
            }
            val resizedOptions = BitmapFactory.Options().apply {
                // Guards against a sample size below 1, which would not be a valid subsampling
                // factor.
                inSampleSize = if (scale > 0) { scale} else {1}
            }
            bitmap = BitmapFactory.decodeStream(FileInputStream(file), null, resizedOptions)!!
        } catch (ex: Exception) {
            bitmap = null
            ErrorLogger.e(ex)
        }
        return bitmap
    }

    /**
     * With permission granted, it clears the denied flag and opens TakePictureActivity. Without
     * it, it either finishes with result 11 if the user has already denied for good, or asks for
     * the permission with request code 2, which onRequestPermissionsResult matches.
     */
    fun requestCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            settings.setCameraPermissionPermanentlyDenied(false)
            takePictureLauncher?.launch(Intent(this, TakePictureActivity::class.java))
        } else {
            val permissionAlreadyDeclined = settings.isCameraPermissionPermanentlyDenied()
            if (permissionAlreadyDeclined) {
                setResult(11)
                finish()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 2)
            }
        }
    }

    /**
     * Same flow as requestCamera, using READ_MEDIA_IMAGES from API 33 and WRITE_EXTERNAL_STORAGE
     * below it, result 12 when denied for good, and request code 3.
     */
    @SuppressLint("InlinedApi")
    fun requestGallery() {
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }

        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            settings.setGalleryPermissionPermanentlyDenied(false)
            pickImageLauncher?.launch("image/*")
        } else {
            val permissionAlreadyDeclined = settings.isGalleryPermissionPermanentlyDenied()
            if (permissionAlreadyDeclined) {
                setResult(12)
                finish()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), 3)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_imagepicker)
        // The launchers are registered here because androidx requires registerForActivityResult to
        // be called before the activity is started.
        takePictureLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val file = result.data?.getStringExtra("data")
                    // A missing or empty path leaves the default RESULT_CANCELED in place, but the
                    // activity still finishes.
                    if (file != null && file != "") {
                        setResult(RESULT_OK, Intent().apply {
                            putExtra("data", file)
                        })
                    }
                }
                finish()
            }

        pickImageLauncher =
            registerForActivityResult(ActivityResultContracts.GetContent()) { result ->
            if (result == null) {
                finish()
            } else {
                cropPickedImage(result)
            }
        }

        // Sets the default outcome, so any finish that does not set a result reports a cancel.
        super.setResult(RESULT_CANCELED)
        val extras = this.intent.extras
        if (extras != null) {
            config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("PARAM_CONFIG", BsImagePickerConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>("PARAM_CONFIG") as? BsImagePickerConfig
            }
        }

        if (config == null) {
            config = BsImagePickerConfig()
        }

        this.editLayout = findViewById(R.id.activity_imagepicker_imageedit_layout)
        this.pickArea = findViewById(R.id.activity_imagepicker_imageedit_pickarea)
        this.imageView = findViewById(R.id.activity_imagepicker_imageedit_img_multi)
        this.findViewById<Button>(R.id.activity_imagepicker_imageedit_btn_ok).setOnClickListener {
            cropAndReturn(true)
        }
        this.findViewById<Button>(R.id.activity_imagepicker_imageedit_btn_cancel).setOnClickListener {
            cropAndReturn(false)
        }
        val decorView = window.decorView
        // Half the gap between the display height and the bottom of the visible window frame, in
        // pixels. The bounds below are shifted up by this amount; it falls back to 0 if the lookup
        // throws.
        val screenOverlap = try {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            (decorView.context.resources.displayMetrics.heightPixels - rect.bottom) / 2
        } catch (e: Exception) {
            0
        }

        //Configure the pick Area
        val ratio = config!!.maxImageSize.toFloat() / config!!.cropWidth.toFloat()
        // Converts dp margins to pixels with rounding. For example, 10 dp at density 3 gives 30.5,
        // which becomes 30.
        val horizontalMarginInPixel = (config!!.horizontalMargin * MobilePocketApplication.AppHelpers.getApplication().resources.displayMetrics.density + 0.5f).toInt()
        val verticalMarginInPixel = (config!!.verticalMargin * MobilePocketApplication.AppHelpers.getApplication().resources.displayMetrics.density + 0.5f).toInt()

        val displayHeight = ScreenMetrics.screenHeight() - 2 * verticalMarginInPixel
        val displayWidth = MobilePocketApplication.AppHelpers.getApplication().resources.displayMetrics.widthPixels - 2 * horizontalMarginInPixel

        var areaWidth: Int
        var areaHeigth: Int
        bounds = Rect()

        // Fills the usable width first. For example, 1020 px / 1.5625 gives a height of 652. If
        // that is taller than the usable height, the height is clamped and the width is recomputed
        // from the ratio.
        areaHeigth = (displayWidth / ratio).toInt()
        areaWidth = if (areaHeigth > displayHeight) {
            areaHeigth = displayHeight
            (areaHeigth * ratio).toInt()
        } else {
            displayWidth
        }

        val horizontalSpace = (MobilePocketApplication.AppHelpers.getApplication().resources.displayMetrics.widthPixels - areaWidth) / 2
        val verticalSpace = (ScreenMetrics.screenHeight() - areaHeigth) / 2
        val params = pickArea!!.layoutParams as RelativeLayout.LayoutParams

        params.height = areaHeigth
        params.width = areaWidth
        bounds!!.set(horizontalSpace,verticalSpace -  screenOverlap,
                        MobilePocketApplication.AppHelpers.getApplication().resources.displayMetrics.widthPixels - horizontalSpace,
                        ScreenMetrics.screenHeight() - verticalSpace - screenOverlap
                        )
        // Passed in the order top, right, bottom, left.
        imageView!!.bounds = intArrayOf(bounds!!.top, bounds!!.left + bounds!!.width(), bounds!!.top + bounds!!.height(), bounds!!.left)
        imageView!!.constrainMatrix()

        pickArea!!.layoutParams = params

        // Skipped on recreation so that a restored activity does not start the picker or a
        // permission request again.
        if (savedInstanceState == null) {
            val sourceType = intent.getIntExtra("PARAM_SOURCE", -1)
            when (sourceType) {
                101 -> requestGallery()
                102 -> requestCamera()
            }
        }
    }

    /**
     * Copies the picked content into the fixed cache file "imagepicker_selected.jpg" and returns
     * its path without cropping. A later pick overwrites this file.
     */
    private fun cropPickedImage(image: Uri) {
        contentResolver
                .openInputStream(image)
                .let {
                    val fileName = "imagepicker_selected.jpg"
                    val outFile = File(cacheDir, fileName)
                    val fileOutputStream = FileOutputStream(outFile)
                    it!!.copyTo(out = fileOutputStream)

                    val resultFile = outFile.path
                    setResult(RESULT_OK, Intent().apply {
                        putExtra("data", resultFile)
                    })
                    finish()
                }
    }

    @Override
    @SuppressLint("Override")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On a grant, the matching request method is called again, and this time it takes the
        // granted branch and launches the picker.
        if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            when (requestCode) {
                3 -> this.requestGallery()
                2 -> this.requestCamera()
            }
        } else {

            when (requestCode) {
                // Android returns false from shouldShowRequestPermissionRationale after a "don't
                // ask again" denial, so that case is stored as permanently denied, and the next
                // request then finishes at once with result 11 or 12.
                3 -> settings.setGalleryPermissionPermanentlyDenied(!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Manifest.permission.READ_MEDIA_IMAGES
                    } else {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }))
                2 -> settings.setCameraPermissionPermanentlyDenied(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
            }
            this.finish()
        }
    }

    object IntentFactory {
        /**
         * Every intent carries defaultConfig, so cropping is on and the output quality is 50;
         * source 101 opens the gallery and 102 the camera.
         */
        fun createIntent(context: Context, source: Int): Intent {
            val intent = Intent(context, BsImagePickerActivity::class.java)

            intent.putExtra("PARAM_CONFIG", defaultConfig)
            intent.putExtra("PARAM_SOURCE", source)

            return intent
        }
    }

    companion object {
        val defaultConfig = BsImagePickerConfig().apply {
            allowCamera = true
            allowGallery = true
            cropEnabled = true
            cropWidth = 640
            maxImageSize = 1000
            outputQuality = 50
        }
    }
}
