/*
 * Shows the details of one item passed in through the launching intent, and lets the user open its
 * content elements and redeem its voucher or goodie. onCreate reads the item and bonus points,
 * looks up the views and calls bindViews, which builds every section from the item, from
 * redemptionInformation and from the isLoading flag. onResume may start loadRedemptionInfo, which
 * fetches redemption data in a coroutine and calls bindViews again when it ends, whether or not
 * the fetch worked. Each content cell carries its element in its tag, so onClick can hand that
 * element to the companion's openContentElement, which logs the action and then picks an intent by
 * element type. A five-minute countdown, cancelled in onDestroy, writes the remaining time into
 * the goodie-active cells and closes the screen when it runs out.
 */
package at.calnoren.gui.activity.item

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.common.image.ImageSize
import at.calnoren.common.image.ImageSource
import at.calnoren.common.image.ImageHelper
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.detail.CardBarcodeDetailActivity
import at.calnoren.gui.activity.card.detail.HTMLActivity
import at.calnoren.gui.activity.card.detail.NavigationClickListener
import at.calnoren.gui.activity.item.voucher.ItemVoucherActivity
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity
import at.calnoren.gui.widget.BottomCropImageView
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.CellContentBinding
import at.calnoren.mobilepocket.databinding.CoordinatorLayoutBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.mpccore.repo.models.MPCItemType
import at.calnoren.mpccore.repo.models.MPCLog
import at.calnoren.mpccore.repo.models.mapping.MPCRedemptionInformation
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCBarcodeContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCEmailContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCExternalLinkContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCHtmlTextContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCInternalLinkContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCPhoneContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCVideoContentElement
import at.calnoren.utils.AppDialogs
import at.calnoren.utils.DateFormatUtils
import at.calnoren.utils.MarketLinkHandler
import at.calnoren.utils.ResultCallback
import at.calnoren.utils.UrlOpener
import at.calnoren.utils.DismissClickListener
import at.calnoren.utils.display.ImageDisplay
import at.calnoren.utils.databinding.BindingAdapters
import co.touchlab.kermit.Logger
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import at.calnoren.utils.log.AppLogger
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil

/**
 * The activity is itself the click listener for content element cells; onClick finds the element
 * through the tag that bindViews put on each cell.
 */
class ItemDetailNativeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Inflated in onCreate before any other view access; bindViews reads binding.separator, so it
     * must not run before onCreate has set this.
     */
    private lateinit var binding: CoordinatorLayoutBinding
    /**
     * Never null once onCreate has returned, because the intent extra is forced non-null there;
     * most methods still read it with safe calls.
     */
    var item: MPCItem? = null
    /**
     * Stays null until loadRedemptionInfo succeeds. When loading is over and this is still null,
     * bindViews shows the check-failed text and marks the voucher as not redeemable.
     */
    private var redemptionInformation: MPCRedemptionInformation? = null
    var headerLayout: LinearLayout? = null
    private var typeView: TextView? = null
    private var issuerView: TextView? = null
    private var headlineView: TextView? = null
    @JvmField
    var contentView: View? = null
    var imageView: BottomCropImageView? = null
    private var descriptionContainer: View? = null
    private var pointsView: TextView? = null
    private var sublineView: TextView? = null
    private var descriptionView: TextView? = null
    var redeemable: AppCompatTextView? = null
    private var contentElementsContainer: ViewGroup? = null
    private var divider: View? = null
    private var goodieContainer: View? = null
    private var goodieDivider: View? = null
    private var goodieSpace: View? = null
    /**
     * Points the user already has, from the intent extra (0 if absent); bindViews subtracts it
     * from the goodie's points.
     */
    private var bonusPoints = 0
    /**
     * Null until the first bind after loading has finished; after that it holds either the points
     * still missing or -1 when that does not apply.
     */
    private var remainingPoints: Int? = null
    /**
     * Starts true so the first bindViews from onCreate shows the voucher cell in its checking
     * state rather than a final answer.
     */
    private var isLoading = true
    /**
     * Result of the last redemption evaluation in bindViews; updateBadgeVisibility reads it
     * through this.isRedeemable, because its parameter has the same name.
     */
    private var isRedeemable = false
    /**
     * Stays NO_VALUE (0) until bindViews has scaled a header image; after that it holds the height
     * given to the image and the separator.
     */
    var imageHeight = NO_VALUE
    private var voucherView: View? = null
    var goodieActiveView: View? = null
    private var progressBar: ProgressBar? = null
    private var timerTitleView: AppCompatTextView? = null
    /**
     * Runs for 300000 ms in total and ticks every 100 ms. Each tick redraws the timer, and the end
     * shows zero and closes the activity. onDestroy cancels it so that onFinish cannot act on a
     * destroyed screen.
     */
    val countDownTimer: CountDownTimer = object : CountDownTimer(240000 + 60000, 100) {
        override fun onTick(millisUntilFinished: Long) {
            updateTimerDisplay(millisUntilFinished)
        }

        override fun onFinish() {
            updateTimerDisplay(0)
            finish()
        }
    }

    /**
     * Disables or enables the voucher cell and its title, text and icon together. It does nothing
     * while voucherView is still null, which holds until bindViews has found the voucher view.
     */
    private fun setRedeemEnabled(enabled: Boolean, showNotRedeemable: Boolean) {
        if (voucherView != null) {
            voucherView!!.setEnabled(enabled)
        }

        if (voucherView != null) {
            val titleView = voucherView!!.findViewById<TextView>(ViewIds.cell_content_elements_title)
            if (titleView != null) {
                titleView.setEnabled(enabled)

                // The title is swapped only when disabling with showNotRedeemable set. Enabling
                // never puts the redeem title back here, which is why bindViews sets that title
                // before calling this.
                if (showNotRedeemable && !enabled) {
                    titleView.text = getString(StringResources.article_voucher_not_redeemable)
                }
            }
        }

        if (voucherView != null) {
            val textView = voucherView!!.findViewById<TextView>(ViewIds.cell_content_elements_text)
            if (textView != null) {
                textView.setEnabled(enabled)
            }
        }

        if (voucherView != null) {
            val icon = voucherView!!.findViewById<ImageView>(ViewIds.cell_content_elements_icon)
            if (icon != null) {
                icon.setEnabled(enabled)
            }
        }
    }

    /**
     * Called once from onCreate and again each time loadRedemptionInfo ends. Most sections are
     * only ever set to GONE here and are not made visible again by a later call, so what the first
     * pass hides stays hidden. The content cells are cleared and rebuilt on every call.
     */
    private fun bindViews() {
        // Known item types map to localized labels. Any other type shows its raw enum name, and a
        // null type sets the text to null.
        when (item?.type) {
            MPCItemType.OFFER -> typeView?.text = getString(StringResources.card_details_offer)
            MPCItemType.COUPON -> typeView?.text = getString(StringResources.card_details_voucher)
            MPCItemType.EVENT -> typeView?.text = getString(StringResources.card_details_event)
            MPCItemType.INFO -> typeView?.text = getString(StringResources.card_details_info)
            MPCItemType.TICKET -> typeView?.text = getString(StringResources.card_details_ticket)
            MPCItemType.GOODIE -> typeView?.text = getString(StringResources.card_details_goodie)
            MPCItemType.OTHER -> typeView?.text = getString(StringResources.card_details_other)
            else -> typeView?.text = item?.type?.name
        }

        issuerView?.text = item?.issuer?.name
        headlineView?.text = item?.headline

        // With goodie points present, the points label is built and the number in it is enlarged
        // and made bold; without points, both the label and the whole goodie container are hidden.
        val points = item?.goodie?.points
        if (points != null) {
            val pointsString = points.toString()
            // Uses the singular string only for exactly 1 point; every other count, 0 included,
            // gets the count-formatted plural.
            val pointsText = (if (points == 1) getString(StringResources.card_extension_bonuspoints_for_one_point) else getString(
                StringResources.card_extension_bonuspoints_for_x_points,
                pointsString
            ))

            // The spans use positions found in pointsText before it is upper-cased. If the number
            // is not found, indexOf gives -1, setSpan throws and the catch below leaves the text
            // unstyled. For pointsString "25" found at index 4, both spans cover indices 4 to 6.
            val spannableString = SpannableString(pointsText.uppercase(Locale.ROOT))

            try {
                spannableString.setSpan(
                    RelativeSizeSpan(1.286f), pointsText.indexOf(pointsString), pointsText.indexOf(
                        pointsString
                    ) + pointsString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD), pointsText.indexOf(pointsString), pointsText.indexOf(
                        pointsString
                    ) + pointsString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
                // highlighting the points is optional, the plain text is shown otherwise
            }

            pointsView?.text = spannableString
        } else {
            pointsView?.visibility = View.GONE
            goodieContainer?.visibility = View.GONE
        }

        // Goodies that have redemption enabled never show the goodie container, even when they
        // have points; their state is shown through the voucher cell instead.
        if (hasRedemptionEnabled()) {
            goodieContainer?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(item?.subHeadline)) {
            sublineView?.text = item?.subHeadline
        } else {
            sublineView?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(item?.description)) {
            descriptionView?.text = item?.description
        } else {
            descriptionView?.visibility = View.GONE
        }

        // The description block is hidden only when both the subline and the description are
        // empty.
        if (sublineView?.visibility == View.GONE && descriptionView?.visibility == View.GONE) {
            descriptionContainer?.visibility = View.GONE
        }

        // A null contentElements list makes the size check null, not 0, so that part of the
        // condition is false and only the description check can hide the divider. The goodie
        // divider below follows the same rule against the goodie container.
        if (descriptionContainer?.visibility == View.GONE || (item?.contentElements?.size == 0 && !hasVoucherOrRedemption() && !hasValidityDate())) {
            divider?.visibility = View.GONE
        }

        if (goodieContainer?.visibility == View.GONE || (item?.contentElements?.size == 0 && !hasVoucherOrRedemption() && !hasValidityDate())) {
            goodieDivider?.visibility = View.GONE
        }

        // Drops the extra spacing only when a description is shown but the goodie divider is not.
        if (descriptionContainer?.visibility == View.VISIBLE && goodieDivider?.visibility == View.GONE) {
            goodieSpace?.visibility = View.GONE
        }

        // The GIF image takes precedence over the normal image.
        val image = item?.optionalGifImage ?: item?.image
        val imageHeight: Int
        // Scales the image height to the screen width and keeps its aspect ratio. For example, a
        // 600x300 image on a 1080 px wide screen gives a ratio of 1.8 and a height of 540. The
        // width check also keeps the division away from zero.
        if (image != null && image.width > NO_VALUE) {
            val widthRatio = resources.displayMetrics.widthPixels.toFloat() / image.width.toFloat()
            imageHeight = (image.height.toFloat() * widthRatio).toInt()
            imageView?.layoutParams?.height = imageHeight
            this.imageHeight = imageHeight
            binding.separator.layoutParams.height = imageHeight
            if (imageView != null) {
                val source = ImageSource.Image(mpcImage = item?.optionalGifImage ?: item?.image, imageSize = ImageSize.MEDIUM)
                ImageDisplay.setImage(imageView!!, source, 0f)
            }
        } else {
            imageView?.visibility = View.GONE
        }

        // Only items with a voucher or with goodie redemption enabled get the voucher cell and the
        // goodie-active cells.
        if (hasVoucherOrRedemption()) {
            voucherView = findViewById(ViewIds.activity_scrolling_offer_voucher)
            voucherView?.setVisibility(View.VISIBLE)

            // These casts throw if the voucher layout lacks the expected child views.
            val titleView = voucherView?.findViewById<View>(ViewIds.cell_content_elements_title) as TextView
            titleView.setText(StringResources.article_voucher_redeem)

            val loadingView = voucherView?.findViewById<View>(ViewIds.cell_content_elements_loading) as ProgressBar

            val iconView = voucherView?.findViewById<View>(ViewIds.cell_content_elements_icon) as ImageView

            val redeemableTextView = voucherView?.findViewById<View>(ViewIds.cell_content_elements_text) as TextView

            iconView.setImageResource(DrawableResources.ic_cell_icon_arrow_right)

            // While loading, the cell is disabled, a spinner replaces the arrow and a checking
            // message is shown.
            if (isLoading) {
                setRedeemEnabled(false, false)
                loadingView.setActivated(true)
                loadingView.setVisibility(View.VISIBLE)
                iconView.setVisibility(View.GONE)

                (voucherView?.findViewById<View>(ViewIds.cell_content_elements_text) as TextView).setText(
                    StringResources.article_voucher_checking
                )
            } else {
                loadingView.setActivated(false)
                loadingView.setVisibility(View.GONE)
                iconView.setVisibility(View.VISIBLE)

                // Enable voucher if there is at least one remaining redemption. important: remainingRedemption == 0 means that there are no redemptions left!
                val voucherEnabled = redemptionInformation != null && (redemptionInformation!!.remainingRedemptions == null || redemptionInformation!!.remainingRedemptions!! > 0)
                voucherView?.setEnabled(voucherEnabled)

                // Points still missing for the goodie, or -1 if not applicable
                val points: Int? = item?.goodie?.points
                // For example, goodie points 10 and bonusPoints 7 give 3 missing points; if the
                // voucher is not enabled the result is -1 whatever the points are.
                remainingPoints = if (points != null && voucherEnabled) points - bonusPoints else -1

                if (redemptionInformation != null) {
                    isRedeemable = false
                    // remainingPoints was set just above, so the forced unwrap cannot fail here.
                    // Missing points are checked first, so the remaining-redemptions branches are
                    // reached only when no points are missing.
                    val enablePoints = hasRedemptionEnabled() && remainingPoints!! > 0

                    if (enablePoints) {
                        // Remaining redemptions do not matter if we have to enable points first, so skip the whole part below
                        redeemableTextView.text = if (remainingPoints == null || remainingPoints != 1) getString(StringResources.article_voucher_points_missing, remainingPoints.toString()) else getString(StringResources.article_voucher_point_missing)
                        isRedeemable = false
                    } else if (redemptionInformation!!.remainingRedemptions == null) {
                        // no remaining redemptions returned => always available and redeemable
                        redeemableTextView.setText(StringResources.article_voucher_checked_available_many)
                        isRedeemable = true
                    } else if (redemptionInformation!!.remainingRedemptions!! <= 0) {
                        // With no redemptions left, the redeemed flag chooses between the
                        // already-redeemed text and the none-available text; that flag is forced
                        // non-null here.
                        redeemableTextView.setText(if (redemptionInformation!!.redeemed!!) StringResources.article_voucher_checked_redeemed else StringResources.article_voucher_checked_available_none)
                        isRedeemable = false
                    } else if (redemptionInformation!!.remainingRedemptions == null) {
                        redeemableTextView.setText(StringResources.article_voucher_checked_available_many)
                        isRedeemable = true
                    } else {
                        // A positive count: exactly 1 uses the single-redemption string, and any
                        // higher count uses the few-redemptions string, each formatted with the
                        // number.
                        val personalRedemptionsString = redemptionInformation!!.remainingRedemptions!!.toString()
                        val personalRedemptions = redemptionInformation!!.remainingRedemptions!!

                        val personalRedemptionsText = if (personalRedemptions == 1) {
                            String.format(
                                getString(StringResources.article_voucher_checked_available_one),
                                "$personalRedemptionsString"
                            )
                        } else {
                            String.format(
                                getString(StringResources.article_voucher_checked_available_few),
                                "$personalRedemptionsString"
                            )
                        }

                        redeemableTextView.text = personalRedemptionsText
                        isRedeemable = true
                    }
                } else {
                    redeemableTextView.setText(StringResources.article_voucher_checking_failed)
                    isRedeemable = false
                }
                // Any non-redeemable outcome also replaces the title with the not-redeemable text.
                // The badge is then re-evaluated against the new isRedeemable value.
                setRedeemEnabled(isRedeemable, !isRedeemable)
                updateBadgeVisibility(true)
            }

            voucherView?.let {
                BindingAdapters.setOnSingleClick(NavigationClickListener(this, 1), it)
            }

            // timerTitleView and progressBar are assigned only here. Until this point
            // updateTimerDisplay finds them null, skips the text and leaves the progress
            // untouched.
            goodieActiveView = findViewById(ViewIds.activity_scrolling_offer_goodie_active)

            val goodieActiveTimerCellView = goodieActiveView?.findViewById<View>(ViewIds.goodie_active_timer_cell)
            goodieActiveTimerCellView?.findViewById<ImageView>(ViewIds.icon)?.setImageResource(DrawableResources.ic_version)
            goodieActiveTimerCellView?.findViewById<View>(ViewIds.progress_layout)?.setVisibility(View.VISIBLE)

            timerTitleView = goodieActiveView?.findViewById(ViewIds.title)
            progressBar = goodieActiveView?.findViewById(ViewIds.progress)

            findViewById<AppCompatButton>(ViewIds.goodie_active_button)?.let {
                BindingAdapters.setOnSingleClick(FinishClickListener(this), it)
            }

            val goodieActiveInfoCellView = goodieActiveView?.findViewById<View>(ViewIds.goodie_active_info_cell)
            goodieActiveInfoCellView?.findViewById<ImageView>(ViewIds.icon)?.setImageResource(DrawableResources.ic_informations)
            goodieActiveInfoCellView?.findViewById<AppCompatTextView>(ViewIds.title)?.setText(StringResources.goodie_redeem_info)

            val goodieActiveDateCellView = goodieActiveView?.findViewById<View>(ViewIds.goodie_active_timestamp_cell)
            goodieActiveDateCellView?.findViewById<ImageView>(ViewIds.icon)?.setImageResource(DrawableResources.ic_bonus_points)

            // The public redeemable field holds the title view of the timestamp cell, and it is
            // assigned only in this branch.
            redeemable = goodieActiveDateCellView?.findViewById(ViewIds.title)
        }

        if (hasValidityDate()) {
            // Counts whole days from now until the end date in UTC, and clamps past dates to 0 so
            // they read as valid for today. An end date three days ahead gives 3 and the "valid
            // for x days" text.
            val daysLeft = Clock.System.now().daysUntil(item!!.endDate!!, TimeZone.UTC).coerceAtLeast(0)
            findViewById<View>(ViewIds.cell_goodie_date)!!.apply {
                visibility = View.VISIBLE

                findViewById<TextView>(ViewIds.cell_content_elements_title)!!.text = when (daysLeft) {
                    0 -> getString(StringResources.article_voucher_valid_for_today)
                    1 -> getString(StringResources.article_voucher_valid_for_another_day)
                    else -> getString(StringResources.article_voucher_valid_for_x_days, daysLeft.toString())
                }
                findViewById<TextView>(ViewIds.cell_content_elements_text)!!.text = getString(
                    StringResources.article_voucher_valid_until,
                    with(DateFormatUtils) { item?.endDate.formatDate(false) }
                )
                // The warning badge appears once 14 or fewer days are left, and on the last day
                // too.
                findViewById<View>(ViewIds.badge_warning)!!.visibility =
                    if (daysLeft <= 14) View.VISIBLE else View.GONE
            }
        }

        // Clearing first keeps repeated bindViews calls from adding duplicate cells.
        contentElementsContainer?.removeAllViews()
        // A null contentElements list adds no cells.
        for (i in 0 until (item?.contentElements?.size ?: 0)) {
            val contentElement = item!!.contentElements!![i]
            // Each element gets a freshly inflated cell.
            val contentElementView = CellContentBinding.inflate(layoutInflater)
            val container = contentElementView.contentLayout
            val title = contentElementView.title
            val text = contentElementView.text
            val icon = contentElementView.badgeIcon

            // Only phone and email cells fill the secondary text. HTML cells leave it as the
            // layout has it, and all other types hide it.
            when (contentElement) {
                is MPCHtmlTextContentElement -> {
                    icon?.setImageResource(DrawableResources.ic_cell_icon_arrow_right)
                    title?.text = contentElement.name
                }
                is MPCPhoneContentElement -> {
                    icon?.setImageResource(DrawableResources.ic_cell_icon_phone)
                    title?.text = contentElement.name
                    text?.text = contentElement.phoneNumber
                }
                is MPCEmailContentElement -> {
                    icon?.setImageResource(DrawableResources.ic_cell_icon_mail)
                    title?.text = contentElement.name
                    text?.text = contentElement.email
                }
                is MPCExternalLinkContentElement -> {
                    icon?.setImageResource(DrawableResources.ic_cell_icon_www)
                    title?.text = contentElement.name
                    text?.visibility = View.GONE
                }
                is MPCInternalLinkContentElement -> {
                    icon?.setImageResource(DrawableResources.ic_cell_icon_www)
                    title?.text = contentElement.name
                    text?.visibility = View.GONE
                }
                is MPCVideoContentElement -> {
                    icon?.setImageResource(DrawableResources.ic_cell_icon_video)
                    title?.text = contentElement.name
                    text?.visibility = View.GONE
                }
                else -> {
                    icon?.setImageResource(DrawableResources.ic_cell_icon_arrow_right)
                    title?.text = contentElement.name
                    text?.visibility = View.GONE
                }
            }

            // Only cells whose icon is visible react to clicks, and the handler is this activity's
            // onClick.
            if (icon?.visibility == View.VISIBLE) {
                BindingAdapters.setOnSingleClick(this, container)
            }

            // onClick casts this tag back to MPCContentElement to know which element to open.
            container.tag = contentElement

            // A view that already has a parent cannot be added to another ViewGroup, so it is
            // detached from the inflated layout first.
            if (container.parent != null) {
                (container.parent as ViewGroup).removeView(container)
            }

            contentElementsContainer?.addView(container)
        }
    }

    /**
     * True only when the item has a goodie and its flag is explicitly true; a missing goodie
     * counts as false.
     */
    private fun hasRedemptionEnabled(): Boolean {
        return item?.goodie?.redemptionEnabled == true
    }

    private fun hasVoucherOrRedemption(): Boolean {
        return item?.voucher != null || hasRedemptionEnabled()
    }

    /**
     * Switches the status bar between the transparent color and the dark primary color; onCreate
     * starts it transparent.
     */
    fun setStatusBarTransparent(setTransparent: Boolean) {
        window.statusBarColor = ContextCompat.getColor(
            this@ItemDetailNativeActivity, if (setTransparent) ColorRes2.colorStatusBarTransparent
            else ColorRes2.colorPrimaryDark
        )
    }

    /**
     * A validity cell is shown only for goodies that have an end date; a plain voucher with an end
     * date gets none.
     */
    private fun hasValidityDate(): Boolean {
        return item?.goodie != null && item?.endDate != null
    }

    /**
     * The badge shows only when all of these hold: the argument is true, redemption is enabled,
     * remainingPoints is known and at most 0, the goodie-active view is not visible, and the last
     * evaluation found the item redeemable. For example, points 10 with bonus 12 give -2, which
     * passes the points test.
     */
    fun updateBadgeVisibility(isRedeemable: Boolean) {
        val badgeView = findViewById<View>(ViewIds.activity_scrolling_offer_redeemable_badge)!!
        badgeView.visibility = if (isRedeemable && hasRedemptionEnabled() && remainingPoints != null && remainingPoints!! <= 0
            && goodieActiveView?.visibility != View.VISIBLE && this.isRedeemable
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The order matters: the binding must be set as content before any findViewById, and every
     * view field must be looked up before bindViews reads them.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // From API 33 the typed getParcelableExtra is used; older versions use the untyped call
        // with a safe cast. A missing or wrong extra ends in a NullPointerException from the
        // forced unwrap.
        item = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra("PARAM_ITEM", MPCItem::class.java)
        } else {
            intent?.getParcelableExtra<Parcelable>("PARAM_ITEM") as? MPCItem
        })!!
        bonusPoints = intent?.getIntExtra("PARAM_BONUS_POINTS", 0)!!

        val toolbar = findViewById<View>(ViewIds.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The window must draw the system bar backgrounds for the statusBarColor set right after
        // to take effect.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )

        setStatusBarTransparent(true)

        headerLayout = findViewById<View>(ViewIds.header_layout) as LinearLayout
        typeView = findViewById<View>(ViewIds.activity_scrolling_offer_type) as TextView
        issuerView = findViewById<View>(ViewIds.activity_scrolling_offer_issuer_name) as TextView
        headlineView = findViewById<View>(ViewIds.activity_scrolling_offer_headline) as TextView
        contentView = findViewById(ViewIds.activity_scrolling_offer_content)
        descriptionContainer = findViewById(ViewIds.activity_scrolling_offer_description_container)
        pointsView = findViewById<View>(ViewIds.activity_scrolling_offer_goodie_points) as TextView
        sublineView = findViewById<View>(ViewIds.activity_scrolling_offer_subline) as TextView
        descriptionView = findViewById<View>(ViewIds.activity_scrolling_offer_description) as TextView
        goodieDivider = findViewById(ViewIds.activity_scrolling_offer_goodie_divider)
        goodieContainer = findViewById(ViewIds.activity_scrolling_offer_goodie_container)
        goodieSpace = findViewById(ViewIds.activity_scrolling_offer_goodie_space)
        divider = findViewById(ViewIds.activity_scrolling_offer_divider)
        imageView = findViewById<View>(ViewIds.activity_scrolling_offer_image) as BottomCropImageView
        contentElementsContainer = findViewById<View>(ViewIds.activity_article_details_content_elements) as ViewGroup

        val collapsingToolbarLayout = findViewById<View>(ViewIds.collapsing_toolbar) as CollapsingToolbarLayout
        collapsingToolbarLayout.title = " "

        val appBarLayout = findViewById<View>(ViewIds.app_bar_layout) as AppBarLayout
        // Each offset change posts a ToolbarScrollUpdater to the UI thread. It gets this listener,
        // so it can read and update the listener's isExpanded state.
        appBarLayout.addOnOffsetChangedListener(object : OffsetChangedListener() {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                runOnUiThread(ToolbarScrollUpdater(this@ItemDetailNativeActivity, verticalOffset, this, collapsingToolbarLayout, toolbar))
            }
        })

        // At this point isLoading is still true, so the voucher cell shows its checking state
        // until onResume's load finishes.
        bindViews()

        this.onBackPressedDispatcher.addCallback(this) {
            at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver.LingverCallbackAction(this@ItemDetailNativeActivity, 2).invoke(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    /**
     * The toolbar's up arrow simply closes the screen; all other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reloads redemption data when any of these holds: the item is a plain voucher without
     * redemption, the goodie-active view is showing, nothing has been loaded yet, or the bonus
     * points cover the goodie's points. The points unwrap is reached only when the earlier checks
     * fail, which means redemption is enabled and so a goodie exists. For example, 10 points, 4
     * bonus, data already loaded and no active view give no reload.
     */
    override fun onResume() {
        super.onResume()

        mainRepo.trackScreen(ScreenName.ItemDetailsScreen.instance)

        if (hasVoucherOrRedemption()) {
            if (!hasRedemptionEnabled() || (goodieActiveView != null && goodieActiveView!!.visibility == View.VISIBLE) || redemptionInformation == null || bonusPoints >= item?.goodie?.points!!) {
                loadRedemptionInfo(item!!.id)
            }
        }
    }

    /**
     * A voucher opens ItemVoucherActivity with the item id. Anything else shows the goodie
     * redemption dialog, whose confirm button is handled by ItemLookupClickListener and whose
     * cancel button does nothing.
     */
    fun handleRedeemClick() {
        if (item?.voucher != null) {
            val intent = Intent(this@ItemDetailNativeActivity, ItemVoucherActivity::class.java)
            intent.putExtra("PARAM_ARTICLE_ID", item!!.id)
            startActivity(intent)

            // The transition is suppressed through overridePendingTransition only below API 34.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overridePendingTransition(0, 0)
            }
        } else {
            AppDialogs.showAlert(this@ItemDetailNativeActivity, getString(StringResources.goodie_redeem_dialog_title), Html.fromHtml(getString(StringResources.goodie_redeem_dialog_description, "5"), Html.FROM_HTML_MODE_LEGACY), getString(StringResources.article_voucher_redeem), ItemLookupClickListener(this@ItemDetailNativeActivity), getString(StringResources.common_button_cancel), EmptyDialogListener())
        }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled with the activity and resumes on the main thread.
     * A failure is only logged and keeps the previous redemptionInformation. The finally block
     * always clears isLoading and rebinds, so the checking state never stays on screen.
     */
    fun loadRedemptionInfo(itemId: String) {
        lifecycleScope.launch {
            try {
                isLoading = true
                val itemsRepo = try {
                    RepoKoinComponent.itemsRepo.value
                } catch (e: Exception) {
                    Logger.e(e) { "ItemsRepo could not be initialized" }
                    // A repository that cannot be created becomes an MPCException, which the outer
                    // catch logs like any other load failure.
                    throw MPCException(MPCError.NotInitialized(e))
                }
                redemptionInformation = itemsRepo.loadRedemptionInformation(itemId)
            } catch (ex: Exception) {
                AppLogger.error(ex)
            } finally {
                isLoading = false
                bindViews()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateTimerDisplay(millisUntilFinished: Long) {
        timerTitleView?.let {
            val minutes = millisUntilFinished / 60000
            val seconds = (millisUntilFinished - (60000 * minutes)) / 1000
            timerTitleView!!.text = "$minutes:" + String.format(Locale.getDefault(), "%02d", seconds)
        }
        val progress = millisUntilFinished * 1000 / (240000 + 60000)
        progressBar?.progress = progress.toInt()
    }



    /**
     * Opens the element stored in the clicked cell's tag, without finishing this screen. A missing
     * or wrong tag, or a failure while opening, is caught and logged.
     */
    override fun onClick(v: View) {
        fun handleClick(v: View) {
            try {
                val contentElement = v.tag as MPCContentElement
                openContentElement(item, contentElement, false, this@ItemDetailNativeActivity)
            } catch (ex: Exception) {
                AppLogger.error(ex)
            }
        }

        handleClick(v)
    }

    companion object {
        /**
         * Marks an unset image height and is the lower bound an image width must exceed before the
         * image is scaled.
         */
        const val NO_VALUE = 0

        /**
         * Does nothing if the item or the element is null. Otherwise it first records a
         * details-shown log and blocks the calling thread until addLog returns; a repository that
         * cannot be created throws out of this function. Each element type then gets its own
         * intent, and finishOnSuccess closes the calling activity after the launch.
         */
        fun openContentElement(item: MPCItem?, contentElement: MPCContentElement?, finishOnSuccess: Boolean, activity: BaseActivity) {
            if (item != null && contentElement != null) {
                runBlocking {
                    val logsRepo = try {
                        RepoKoinComponent.logsRepo.value
                    } catch (e: Exception) {
                        Logger.e(e) { "LogsRepo could not be initialized" }
                        throw MPCException(MPCError.NotInitialized(e))
                    }
                    logsRepo.addLog(MPCLog.Action.CONTENT_ELEMENT_DETAILS_SHOWN, contentElement.id, null, null)
                }

                if (contentElement is MPCExternalLinkContentElement) {
                    val url = if (!contentElement.externalUrl.contains("http")
                        && !contentElement.externalUrl.startsWith("market://")
                        && !contentElement.externalUrl.startsWith("mobilepocket")
                    ) {
                        "http://" + contentElement.externalUrl
                    } else {
                        contentElement.externalUrl
                    }
                    // Store links are handled by MarketLinkHandler first. Otherwise, mobilepocket
                    // URLs go to UrlSchemeActivity and all others to UrlOpener, whose failure
                    // callback always closes the activity, while success closes it only with
                    // finishOnSuccess.
                    if (!MarketLinkHandler.openPlayStoreLink(activity, url)) {
                        if (!contentElement.externalUrl.startsWith("mobilepocket")) {
                            val resultCallback = object : ResultCallback {
                                override fun onSuccess() {
                                    if (finishOnSuccess) {
                                        activity.finish()
                                    }
                                }

                                override fun onFailure() {
                                    activity.finish()
                                }
                            }

                            try {
                                with(UrlOpener) { activity.openViewIntent(url, resultCallback) }
                            } catch (ex: Exception) {
                                AppLogger.error(ex)
                            }
                        } else {
                            // Sent with its preprocessing already marked done and without a launch
                            // animation.
                            val intent = Intent(activity, UrlSchemeActivity::class.java)
                            intent.putExtra("PARAM_URL", url)
                            intent.putExtra("PARAM_PREPROCESSING_DONE", true)
                            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                            activity.startActivity(intent)

                            if (finishOnSuccess) {
                                activity.finish()
                            }
                        }
                    }
                } else if (contentElement is MPCInternalLinkContentElement) {
                    val url = if (!contentElement.internalUrl.contains("http") && !contentElement.internalUrl.startsWith(
                            "market://"
                        )
                    ) {
                        "http://" + contentElement.internalUrl
                    } else {
                        contentElement.internalUrl
                    }
                    if (!MarketLinkHandler.openPlayStoreLink(activity, url)) {
                        UrlOpener.openUrl(activity, url)
                    }

                    if (finishOnSuccess) {
                        activity.finish()
                    }
                } else if (contentElement is MPCVideoContentElement) {
                    // Checks that some app can handle the video URL before starting it; if none
                    // can, a non-cancelable error dialog is shown. finishOnSuccess is applied in
                    // both cases.
                    val url =
                        if (!contentElement.youtubeUrl.contains("http")) "http://" + contentElement.youtubeUrl else contentElement.youtubeUrl
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    } else {
                        AppDialogs.showAlert(activity, activity.getString(StringResources.bss_common_error), activity.getString(StringResources.error_openapp), activity.getString(StringResources.bss_common_button_ok), DismissClickListener(), cancelable = false)
                    }

                    if (finishOnSuccess) {
                        activity.finish()
                    }
                } else if (contentElement is MPCHtmlTextContentElement) {
                    // The HTML itself is passed as data, and IS_URL false tells HTMLActivity it is
                    // not a URL.
                    val htmlText = contentElement.htmlText
                    val intent = Intent(activity, HTMLActivity::class.java)
                    intent.putExtra("URL_DATA", htmlText)
                    intent.putExtra("IS_URL", false)
                    activity.startActivity(intent)

                    if (finishOnSuccess) {
                        activity.finish()
                    }
                } else if (contentElement is MPCEmailContentElement) {
                    val mailAddress = contentElement.email
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle that
                    // scheme.
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:$mailAddress")
                    }

                    activity.startActivity(Intent.createChooser(intent, "Send mail..."))

                    if (finishOnSuccess) {
                        activity.finish()
                    }
                } else if (contentElement is MPCPhoneContentElement) {
                    val phoneNumber = contentElement.phoneNumber
                    // ACTION_DIAL only fills the number into a dialer, so no call permission is
                    // needed.
                    activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))

                    if (finishOnSuccess) {
                        activity.finish()
                    }
                } else if (contentElement is MPCBarcodeContentElement) {
                    try {
                        // If encoding the barcode fails, the error is logged and a dialog is
                        // shown; its listener is given finishOnSuccess and the activity.
                        val image =
                            ImageHelper.encodeBarcode(contentElement.barcodeNumber, contentElement.barcodeType)
                        val intent = Intent(activity, CardBarcodeDetailActivity::class.java)
                        intent.putExtra("BARCODEIMAGE", image)
                        activity.startActivity(intent)

                        if (finishOnSuccess) {
                            activity.finish()
                        }
                    } catch (ex: Exception) {
                        AppLogger.error(ex)

                        AppDialogs.showAlert(
                            activity,
                            activity.getString(StringResources.bss_common_error),
                            activity.getString(StringResources.common_unknown_error_msg),
                            activity.getString(StringResources.bss_common_button_ok),
                            ConditionalFinishListener(finishOnSuccess, activity)
                        )
                    }
                }
            }
        }

        /**
         * Returns the first element whose id equals the primary id, or null when there is no
         * primary id or no match. A null element list with a primary id set throws inside the try,
         * and that is logged, so it also returns null.
         */
        fun findPrimaryContentElement(item: MPCItem): MPCContentElement? {
            var contentElement: MPCContentElement? = null
            try {
                if (item.primaryContentElementId != null) {
                    for (contentElement2 in item.contentElements!!) {
                        if (contentElement2.id == item.primaryContentElementId) {
                            contentElement = contentElement2
                            break
                        }
                    }
                }
            } catch (ex: Exception) {
                AppLogger.error(ex)
            }
            return contentElement
        }
    }

    /** Follows the app bar's collapse; isExpanded tells the last state the toolbar was set for. */
    abstract class OffsetChangedListener : AppBarLayout.OnOffsetChangedListener {
        var isExpanded = true
    }

}
