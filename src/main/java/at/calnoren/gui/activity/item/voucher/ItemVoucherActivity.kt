/*
 * A sheet slides up over a half-faded background and asks to redeem one offer's voucher. On
 * success, the result replaces the prompt. The redeem button starts RedeemVoucherContinuation,
 * which suspends in redeem while the repository call runs. The response is kept in redeemedVoucher
 * so that a later barcode tap can open the large view. Each failure kind ends in an alert with its
 * own button listener. Back, the done button and the listeners close the sheet by playing reverse
 * animations and then finishing.
 */
package at.calnoren.gui.activity.item.voucher

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.addCallback
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.detail.CardBarcodeDetailActivity
import at.calnoren.mobilepocket.AnimationResources
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mpccore.barcode.MPCBarcodeImage
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCRedeemedItemVoucherResponse
import at.calnoren.utils.AppDialogs
import java.text.DateFormat
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

/**
 * Redeems the voucher of an offer (extra PARAM_ARTICLE_ID, from ItemDetailNativeActivity). The
 * first view asks to redeem; after redemption the second view shows the code, barcode or link.
 */
class ItemVoucherActivity : BaseActivity() {

    /**
     * Null until redeem succeeds; openBarcodeDetail does nothing while it is null.
     */
    @JvmField
    var redeemedVoucher: MPCRedeemedItemVoucherResponse? = null
    private var articleId: String? = null

    private lateinit var backgroundView: View
    private lateinit var contentViewContainer: RelativeLayout
    private lateinit var firstView: View
    private lateinit var redeemButton: Button
    private lateinit var successView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_item_voucher)
        supportActionBar?.hide()
        articleId = intent.getStringExtra("PARAM_ARTICLE_ID")

        backgroundView = requireViewById(ViewIds.activity_articleVoucher_backgroundView)
        contentViewContainer = requireViewById(ViewIds.activity_articleVoucher_contentViewContainer)
        firstView = requireViewById(ViewIds.activity_articleVoucher_fv_contentViewElements)
        successView = requireViewById(ViewIds.activity_articleVoucher_sv_contentViewElements)
        redeemButton = requireViewById(ViewIds.activity_articleVoucher_fv_btn_redeem)
        redeemButton.setOnClickListener(VoucherPromptClickListener(this, 0))
        requireViewById<View>(ViewIds.activity_articleVoucher_fv_btn_cancel).setOnClickListener(VoucherRedeemClickListener(this))
        requireViewById<View>(ViewIds.activity_articleVoucher_sv_btn_done).setOnClickListener(VoucherFlowClickListener(this))
        requireViewById<View>(ViewIds.activity_articleVoucher_sv_btn_web).setOnClickListener(OpenVoucherUrlListener(this))
        // Back no longer finishes at once; it plays the closing animations first.
        onBackPressedDispatcher.addCallback(this) { closeWithAnimation() }

        backgroundView.startAnimation(AnimationUtils.loadAnimation(this, AnimationResources.alpha_fade_in_to_half))
        contentViewContainer.startAnimation(AnimationUtils.loadAnimation(this, AnimationResources.slide_up_articlevoucher))
    }

    /** Redeems the voucher; RedeemVoucherContinuation runs this in the lifecycle scope. */
    suspend fun redeem() {
        // The button stays disabled for the whole request, so a second tap can't start another
        // redemption. finally re-enables it on every path, even after success, when firstView is
        // already gone.
        redeemButton.isEnabled = false
        showPendingDialog()
        try {
            // Without the extra, articleId!! throws NullPointerException inside the try, and the
            // generic Exception branch below handles it.
            val voucher = RepoKoinComponent.itemsRepo.value.redeemCoupon(articleId!!, null)
            redeemedVoucher = voucher
            showRedeemedVoucher(voucher)
        } catch (e: MPCException) {
            // An InvalidCouponRedemption error gets the dismiss listener; any other MPCException
            // gets the retry listener.
            if (e.error is MPCError.InvalidCouponRedemption) {
                showError(StringResources.article_voucher_not_redeemable, VoucherDismissDialogListener(this))
            } else {
                showError(StringResources.article_voucher_redemption_failed, VoucherRetryDialogListener(this))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure, including a missing article id or a bad Base64 image in
            // showRedeemedVoucher, gets the reload listener.
            showError(StringResources.article_voucher_redemption_failed, VoucherReloadDialogListener(this))
        } finally {
            // Runs on every path, cancellation included, so the pending dialog is always
            // dismissed.
            dismissDialog()
            redeemButton.isEnabled = true
        }
    }

    private fun showError(messageId: Int, listener: android.content.DialogInterface.OnClickListener) {
        AppDialogs.showAlert(
            this,
            getString(StringResources.bss_common_error),
            getString(messageId),
            getString(StringResources.bss_common_button_ok),
            listener
        )
    }

    /** A custom code comes before a barcode; a link adds the web button. */
    private fun showRedeemedVoucher(voucher: MPCRedeemedItemVoucherResponse) {
        requireViewById<TextView>(ViewIds.activity_articleVoucher_sv_txt_top).setText(StringResources.article_voucher_redeemed_title)
        // A null timestamp shows the current time instead. The text uses the default locale's date
        // and time format in the device's time zone.
        requireViewById<TextView>(ViewIds.activity_articleVoucher_sv_txt_date).text =
            DateFormat.getDateTimeInstance().format(voucher.timestamp?.let { Date(it.toEpochMilliseconds()) } ?: Date())
        requireViewById<TextView>(ViewIds.activity_articleVoucher_sv_txt_descr).text = voucher.description
        // At most one of code and barcode shows. A custom code wins even when a barcode is also
        // sent. A barcode needs both its number and its image, so a number without an image shows
        // neither.
        if (voucher.customCode != null) {
            requireViewById<TextView>(ViewIds.activity_articleVoucher_sv_txt_customcode).text = voucher.customCode
            requireViewById<LinearLayout>(ViewIds.activity_articleVoucher_sv_result_customcode).visibility = View.VISIBLE
        } else if (voucher.barcodeNumber != null && voucher.base64EncodedImage != null) {
            // Bad Base64 makes decode throw IllegalArgumentException, which redeem's generic catch
            // handles. Bytes that aren't an image decode to null and leave the view empty.
            val bytes = Base64.decode(voucher.base64EncodedImage, Base64.DEFAULT)
            requireViewById<ImageView>(ViewIds.activity_articleVoucher_sv_iv_barcode).apply {
                setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                // The decoded bytes go to the listener, so the large view reuses them without
                // decoding again.
                setOnClickListener(VoucherBarcodeClickListener(this@ItemVoucherActivity, bytes))
            }
            requireViewById<TextView>(ViewIds.activity_articleVoucher_sv_txt_barcodeNumber).text = voucher.barcodeNumber
            requireViewById<LinearLayout>(ViewIds.activity_articleVoucher_sv_result_barcode).visibility = View.VISIBLE
        }
        // The link doesn't depend on the code branch, so a voucher can show a code and a link
        // together.
        if (voucher.url != null) {
            requireViewById<TextView>(ViewIds.activity_articleVoucher_sv_txt_web).text = voucher.url
            requireViewById<View>(ViewIds.activity_articleVoucher_sv_result_web).visibility = View.VISIBLE
        }
        successView.visibility = View.VISIBLE
        // The prompt is hidden only after every result view has been filled.
        firstView.visibility = View.GONE
    }

    /** Plays the closing animations; the screen finishes when they end. */
    fun closeWithAnimation() {
        backgroundView.startAnimation(AnimationUtils.loadAnimation(this, AnimationResources.alpha_fade_out_from_half))
        contentViewContainer.startAnimation(AnimationUtils.loadAnimation(this, AnimationResources.slide_down_articlevoucher))
        // finish is posted on the container 200 ms later, while the closing animations run.
        contentViewContainer.postDelayed({ finish() }, 200)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun onDoneClicked(activity: ItemVoucherActivity) = activity.closeWithAnimation()

        /** Shows the voucher's barcode large. */
        @JvmStatic
        fun openBarcodeDetail(activity: ItemVoucherActivity, barcode: ByteArray) {
            // Returns early until a voucher has been redeemed. A missing type becomes UNKNOWN and
            // a missing number becomes an empty string, so the image is still built.
            val voucher = activity.redeemedVoucher ?: return
            val image = MPCBarcodeImage(voucher.barcodeType ?: MPCBarcodeType.UNKNOWN, voucher.barcodeNumber.orEmpty(), barcode)
            // The image is passed as the BARCODEIMAGE extra, so MPCBarcodeImage must be a type
            // that putExtra accepts.
            activity.startActivity(Intent(activity, CardBarcodeDetailActivity::class.java).putExtra("BARCODEIMAGE", image))
        }
    }
}

/** The redeem button's coroutine, as VoucherPromptClickListener starts it. */
class RedeemVoucherContinuation(
    private val activity: ItemVoucherActivity,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Lets a listener start redeem as a suspend block; the scope is not passed on.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.redeem()
}
