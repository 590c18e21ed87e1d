/*
 * Shows a barcode on its own screen. It reads a barcode image from the launching intent, decodes
 * its bytes into a bitmap for the image view and shows its content as text with spaced digit
 * groups. Back navigation only finishes the activity, and each resume reports a screen view
 * through mainRepo.
 */
package at.calnoren.gui.activity.card.detail

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.view.isVisible
import at.calnoren.gui.activity.IntentExtras
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.common.CardNumberFormatter
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.barcode.MPCBarcodeImage
import java.lang.ref.WeakReference

class CardBarcodeDetailActivity : BaseActivity() {

    override fun isSubActivity() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_barcode_number_detail)

        supportActionBar?.hide()

        val barcodeImageView: ImageView = requireViewById(ViewIds.card_detail_cardbarcodedetail_barcodeimage)
        val textView: TextView = requireViewById(ViewIds.card_detail_cardbarcodedetail_barcodeNumber)

        // From API 33 the typed IntentExtras helper reads the extra. Older versions use the
        // deprecated untyped getter with the key "BARCODEIMAGE" and a safe cast, which gives null
        // when the extra is missing or of another type.
        val mpcBarcodeImage: MPCBarcodeImage? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IntentExtras.barcodeImage(intent) as MPCBarcodeImage?
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("BARCODEIMAGE") as? MPCBarcodeImage
        }

        val imageBytes = mpcBarcodeImage?.image
        if (imageBytes != null) {
            val scaleType = ImageView.ScaleType.CENTER_INSIDE
            try {
                // decodeByteArray returns null for bytes it cannot decode; the !! turns that into
                // an exception, which the catch below logs, and the image view stays empty.
                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)!!
                val imageViewReference = WeakReference(barcodeImageView)
                // The bitmap is set through the view's message queue. The runnable holds the view
                // only weakly and does nothing if the view has been collected.
                barcodeImageView.post {
                    imageViewReference.get()?.run {
                        setImageBitmap(bitmap)
                        setScaleType(scaleType)
                    }
                }
            } catch (t: Exception) {
                at.calnoren.utils.log.AppLogger.error(t)
            }
        }

        // This runs even when no image was passed, so the formatter may receive a null content.
        textView.text = CardNumberFormatter.spaceDigitGroups(mpcBarcodeImage?.content)
        textView.isVisible = true

        setupActionBar(null, true, true)
        
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }
    
    override fun onResume() {
        super.onResume()
        mainRepo.trackScreen(ScreenName.BarcodeDetailsScreen.instance)
    }
}
