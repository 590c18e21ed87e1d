/*
 * Shows a card's number on its own screen. onCreate reads the MPCCard passed in the intent under
 * "CARD", hides the barcode image, fills the header and number views and raises screen brightness.
 * onResume reports the screen to analytics each time it returns to the front.
 */
package at.calnoren.gui.activity.card.detail

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.createedit.ActionClickListener
import at.calnoren.gui.activity.common.CardNumberFormatter
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

class CardNumberDetailActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_barcode_number_detail)
        val actionBar = supportActionBar
        actionBar?.hide()
        val intent = intent!!
        // API 33 and newer use the typed getParcelableExtra overload, while older versions fetch
        // an untyped Parcelable and cast it. A missing or non-card extra ends in a
        // NullPointerException at the !!, so callers must always put an MPCCard under "CARD".
        val card: MPCCard = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("CARD", MPCCard::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("CARD") as? MPCCard
        })!! as MPCCard
        val imageView = findViewById<ImageView>(ViewIds.card_detail_cardbarcodedetail_barcodeimage)!!
        val headerTextView = findViewById<TextView>(ViewIds.card_detail_cardbarcodedetail_numberHeader)!!
        val cardNumberTextView = findViewById<TextView>(ViewIds.card_detail_cardbarcodedetail_number)!!
        val backgroundImageView = findViewById<ImageView>(ViewIds.card_detail_cardbarcodedetail_backgroundImage)!!

        // The layout also holds a barcode image, which is hidden here so only the number text
        // shows.
        imageView.setVisibility(View.GONE)
        headerTextView.setText(getResources().getString(StringResources.card_creation_card_number))
        card.cardNumber?.let { number ->
            val displayValue = when (card.cardType.cardNumberVisibility) {
                MPCCardType.CardNumberVisibility.OBFUSCATED -> {
                    CardNumberFormatter.maskAllButLastFour(number)
                }
                else -> {
                    CardNumberFormatter.spaceDigitGroups(number)
                }
            }
            cardNumberTextView.setText(displayValue)
        }
        backgroundImageView.setOnClickListener(ActionClickListener(this, 1))

        maximizeBrightness()

        // Handle the back button event
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    public override fun onResume() {
        super.onResume()
        mainRepo.track(ScreenName.CardNumberDetailsScreen.instance)
    }
}
