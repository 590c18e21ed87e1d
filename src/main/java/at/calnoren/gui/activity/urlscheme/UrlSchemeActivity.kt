/*
 * Routes an incoming link or intent action to the screen it names. onCreate takes the URL from the
 * PARAM_URL extra or the intent data. It sends users who are not logged in to the splash screen
 * with the link saved, hands https links to a VIEW intent and rewrites any other scheme to
 * mobilepocket. It then takes a command from validateAndRetrieveAction, or from the intent action,
 * and dispatches on it: branches track a page view, look up cards or insurances in the injected
 * repository and start the target activity. When several elements match, showChooser lets the user
 * pick one, and failures end in showErrorDialog.
 */
package at.calnoren.gui.activity.urlscheme

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.calnoren.analytics.AdjustAnalytics
import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.common.image.ImageSize
import at.calnoren.common.image.ImageSource
import at.calnoren.data.extension.createCard
import at.calnoren.utils.log.AppLogger
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.createedit.ChooseRetailerActivity
import at.calnoren.gui.activity.card.createedit.EditCardActivity
import at.calnoren.gui.activity.card.createedit.SignUpCardActivity
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import at.calnoren.gui.activity.home.DialogClickListener
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsActivity
import at.calnoren.gui.activity.item.DialogDismissListener
import at.calnoren.gui.activity.settings.PermissionsActivity
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.StringIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mpanalytics.PageView
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfo
import at.calnoren.mpccore.repo.models.MPCCardUser
import at.calnoren.mpccore.repo.models.MPCContactPerson
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.utils.AppDialogs
import at.calnoren.utils.MainThreadPoster
import at.calnoren.utils.UrlOpener
import at.calnoren.utils.privatra.PrivaTraUtil
import at.calnoren.utils.display.ImageDisplay
import co.touchlab.kermit.Logger
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Arrays

/**
 * Most routes end by starting another activity and finishing. The rest show a dialog or launch a
 * coroutine task in lifecycleScope. Both injected fields resolve lazily through Koin on first
 * access.
 */
class UrlSchemeActivity : BaseActivity(),
    KoinComponent {


    /**
     * Looks up cards and insurances by public id or by catalog type id for the openCard,
     * openCardOffers and insurance branches.
     */
    val repository: CardInsuranceRepository by inject()

    /**
     * Preferences carry data across activities: the link saved for the splash screen, the payment
     * deep link, and the public id of a catalog element type whose card creation was started.
     */
    val storage: AppPreferences by inject()

    /**
     * Sent with every page view. The notification extra is checked first, so an intent carrying
     * both flags counts as PUSH_NOTIFICATION; with neither flag it is DEEP_LINK. The value is read
     * from the intent again on each access.
     */
    val triggerSource: PageView.UrlScheme.TriggerSource
        get () {
            return if (intent.getBooleanExtra("PARAM_TRIGGERD_BY_NOTIFICATION", false)) {
                PageView.UrlScheme.TriggerSource.PUSH_NOTIFICATION
            } else if (intent.getBooleanExtra("PARAM_URL_SCHEME_TRIGGERED_BY_WIDGET", false)) {
                PageView.UrlScheme.TriggerSource.WIDGET
            } else {
                PageView.UrlScheme.TriggerSource.DEEP_LINK
            }
        }

    /**
     * Clears the created-catalog-element marker that startCardCreation sets before it returns
     * home. FLAG_ACTIVITY_CLEAR_TOP reuses an existing home activity in the task and removes
     * whatever sits above it.
     */
    fun openHome() {
        storage.setCatalogElementCreated(null)
        val intent = Intent(this, HomeActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Called for mobilepocket-privatra links, which pass their full URL, and for the openPayment
     * command, which passes null. When embedded payment is available, home starts in a new,
     * cleared task with fragment 3 selected. The Adjust event differs by whether the BCUiSdk is
     * registered. Otherwise only an error dialog is shown, and this activity is not finished here.
     */
    fun openPayment(deepLink: String?) {
        if (PrivaTraUtil.isEmbeddedPrivatraPaymentAvailable) {
            val intent = Intent(this@UrlSchemeActivity, HomeActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("PARAM_HANDLE_DEEP_LINK", true)
            intent.putExtra("SELECT_FRAGMENT", 3)
            // The link is written to preferences before startActivity, so the value is in place
            // before the new task is launched.
            storage.setPrivatraUrlScheme(deepLink)
            startActivity(intent)

            val eventName = if (BCUiSdk.isSdkRegistered()) StringIds.event_url_scheme_open_payment_registered
            else StringIds.event_url_scheme_open_payment_non_registered

            AdjustAnalytics.trackEvent(eventName)

            finish()
        } else {
            showErrorDialog(
                getString(StringResources.error_payment_not_available),
                ValueClickListener(this, 0)
            )
        }
    }

    /**
     * Hands the detail screen only the card's public id, not the card object.
     */
    fun openCardDetail(card: MPCCard) {
        val intent = Intent(this, CardDetailActivity::class.java)
        intent.putExtra("CARD_ID", card.publicId)
        startActivity(intent)
        finish()
    }

    /**
     * True when the launching intent carries PARAM_PREPROCESSING_DONE. The creation branches use
     * it to decide between running their task here and routing the link through the splash screen
     * first.
     */
    private val isPreprocessingDone: Boolean
        get() {
            return intent.getBooleanExtra("PARAM_PREPROCESSING_DONE", false)
        }

    /**
     * Saves the link to preferences and restarts at the splash screen. It is used when the user is
     * not logged in, and in the creation branches when preprocessing has not been done.
     */
    fun openSplashWithUri(uri: Uri?) {
        try {
            storage.linkUrl = uri.toString()
        } catch (e: NullPointerException) {
            AppLogger.exception(e)
            return
        }

        val intent = Intent(this@UrlSchemeActivity, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Shows a dialog listing the given cards or insurances and passes the picked element to
     * callback. Only the first element decides the title: a card gets the card title, and anything
     * else, including an empty list, gets the insurance title. Cancelling the dialog goes to the
     * same callback through CancelDismissListener.
     */
    fun <T : Any> showChooser(list: List<T>, callback: MainThreadPoster<in T>) {
        val d = Dialog(this)
        d.setTitle(
            getString(
                if (list.firstOrNull() is MPCCard) {
                    StringResources.url_scheme_card_chooser_title
                } else {
                    StringResources.url_scheme_insurance_chooser_title
                }
            )
        )

        val lv = ListView(this)
        lv.setBackgroundColor(ContextCompat.getColor(this, ColorRes2.white))
        lv.cacheColorHint = ContextCompat.getColor(this, ColorRes2.white)
        // Layout id 0 is passed because getView is overridden and inflates
        // cell_choose_catalog_element itself instead of using ArrayAdapter's default view.
        val adapter = object : ArrayAdapter<T>(this@UrlSchemeActivity, 0, list) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val el = getItem(
                    position
                )
                var view = convertView

                // Recycled rows arrive as convertView and are reused, so a row is inflated only
                // when there is no view to recycle.
                if (view == null) {
                    val inflater = this@UrlSchemeActivity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater
                    view = inflater.inflate(
                        LayoutIds.cell_choose_catalog_element,
                        parent,
                        false
                    )
                }

                val iv: ImageView = view!!.findViewById<ImageView>(ViewIds.image)!!

                // A catalog element shows its front image and a catalog element type shows its
                // front image at LARGE size. Any other element gets a null image.
                val image =
                    if (el is MPCCatalogElement) ImageSource.CatalogElementImage(el.getFrontImage()) else if (el is MPCCatalogElementType) ImageSource.Image(
                        el.frontImage,
                        ImageSize.LARGE
                    ) else null
                ImageDisplay.setImage(iv, image, 0.0f)

                // A catalog element shows its display name and an element type shows its name. For
                // any other element the row's text view is left as it is.
                var text: String? = null
                if (el is MPCCatalogElement) {
                    text = el.catalogElementDisplayName()
                } else if (el is MPCCatalogElementType) {
                    text = el.name
                }

                if (text != null) {
                    val tv: TextView = view.findViewById<TextView>(ViewIds.text)!!
                    tv.text = text
                }

                return view
            }
        }

        // -1 for both dimensions is MATCH_PARENT, so the list fills the dialog.
        d.addContentView(lv, ViewGroup.LayoutParams(-1, -1))
        d.setCancelable(true)
        d.setOnCancelListener(CancelDismissListener(callback))
        d.show()

        // The item listener gets the adapter, the dialog and the callback. The listener and the
        // adapter are both attached after show(), and the rows appear once the adapter is
        // assigned.
        lv.onItemClickListener = ItemSelectListener(
            adapter,
            d, callback
        )
        lv.adapter = adapter
    }

    /**
     * Shows an alert with a fixed error title and an OK button. The same listener is wrapped once
     * for the button and once for cancelling, so it hears about both ways of closing the dialog. A
     * null message is shown as an empty string.
     */
    fun showErrorDialog(message: String?, listener: DialogInterface.OnClickListener) {
        AppDialogs.showAlert(
            this,
            this.getString(StringResources.bss_common_error),
            message ?: "",
            this.getString(StringResources.bss_common_button_ok),
            DelegatingClickListener(
                listener
            ),
            null,
            null,
            true,
            DelegatingCancelListener(
                listener
            )
        )
    }

    /**
     * Orientation is fixed to portrait before any routing. The checks run in a set order. Login
     * comes first, so links from users who are not logged in are parked for the splash screen.
     * https links leave before the scheme rewrite. Privatra links are handled before command
     * parsing, because validateAndRetrieveAction reads only mobilepocket links.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // An explicit PARAM_URL extra takes precedence over the intent's data URI.
        val uriString = intent.getStringExtra("PARAM_URL")
        var uri = if (uriString != null) Uri.parse(uriString) else null

        if (uri == null) {
            uri = intent.data
        }

        // If the authentication repository cannot be obtained, the failure is logged and rethrown
        // wrapped in MPCError.NotInitialized, so routing never goes on without it.
        val authenticationRepo: AuthenticationDataSource = try {
            RepoKoinComponent.authenticationRepo.value
        } catch (e: Exception) {
            Logger.e("AuthenticationRepo could not be initialized", e)
            throw MPCException(
                MPCError.NotInitialized(
                    e
                )
            )
        }

        // Without a login the link is handed to the splash screen
        if (authenticationRepo.mobileClientId == null || !authenticationRepo.isLoggedIn()) {
            // Routing needs both a mobile client id and a logged-in state; if either is missing,
            // the link is parked.
            openSplashWithUri(uri)
            return
        }

        // https links are passed on as a VIEW intent
        if (uri != null && uri.scheme.equals("https", ignoreCase = true)) {
            // The link is parsed again from its string and opened with ACTION_VIEW, so the system
            // picks the handler. This activity is not finished on this path.
            val link = uri.toString()
            val uri2 = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, uri2)
            startActivity(intent)
            return
        }

        // Any other scheme is rewritten to mobilepocket
        if (uri != null && uri.scheme != "mobilepocket" && uri.scheme != "mobilepocket-privatra") {
            val builder = uri.buildUpon()
            builder.scheme("mobilepocket")
            uri = builder.build()
        }
        if (uri != null) {
            // Handle adjust events
            val adjustDeeplink = AdjustDeeplink(uri)
            // Every non-null link is passed to Adjust before dispatch, after the scheme rewrite,
            // and privatra payment links are included.
            Adjust.processDeeplink(adjustDeeplink, applicationContext)
        }
        // Privatra links skip command parsing and go to openPayment with their full URL.
        if (uri?.scheme == "mobilepocket-privatra") {
            mainRepo.trackAnalytics(
                PageView.UrlScheme.OpenPayment(
                    uri.toString(), triggerSource
                )
            )
            openPayment(uri.toString())
            return
        }

        // This stays null unless the link is a mobilepocket link of version 1 or below; in that
        // case the intent action is used as the command.
        var command: String? = validateAndRetrieveAction(uri)

        val intent = intent
        if (TextUtils.isEmpty(command)) {
            command = intent.action
        }

        // With neither a link command nor an action there is nothing to route, so the activity
        // closes.
        if (TextUtils.isEmpty(command)) {
            finish()
            return
        }

        // Computed once, so every branch's page view reports the same link string and trigger
        // source.
        val deeplinkUri = uri.toString()
        val triggerTypeSource = triggerSource
        // Surrounding whitespace is trimmed before matching, so " openCard " is handled as
        // openCard. Command names match case-sensitively.
        when (command!!.trim()) {
            "openCatalogElementTypes" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenCatalogElementTypes(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_open_catalog_element_types)

                // A missing or empty searchText opens the retailer chooser without a preset
                // search.
                val searchText = uri!!.getQueryParameter("searchText")
                val retailerIntent = Intent(this@UrlSchemeActivity, ChooseRetailerActivity::class.java)
                if (searchText != null && searchText.length != 0) {
                    retailerIntent.putExtra("PARAM_SEARCH_TEXT", searchText)
                }
                startActivity(retailerIntent)
                finish()
                return
            }

            "openAccount" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenAccount(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_account)

                // Home starts in a new, cleared task with fragment 0 selected and the deep-link
                // flag set.
                val intentAccount = Intent(this@UrlSchemeActivity, HomeActivity::class.java)
                intentAccount.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intentAccount.putExtra("PARAM_HANDLE_DEEP_LINK", true)
                intentAccount.putExtra("SELECT_FRAGMENT", 0)
                startActivity(intentAccount)
                finish()
                return
            }

            "openCard" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenCard(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_open_card)

                var card: MPCCard? = null

                // publicId is tried before id, and the loop stops at the first id that yields a
                // card. An exception from getCard is counted as no card.
                for (publicCardID in Arrays.asList(
                    uri!!.getQueryParameter("publicId"),
                    uri.getQueryParameter("id")
                )) {
                    // An id that is missing or unknown here finds no card.
                    card = publicCardID?.let { runCatching { repository.getCard(it) }.getOrNull() }
                    if (card != null) {
                        break
                    }
                }

                if (card != null) {
                    openCardDetail(card)
                    return
                }

                // Creation is requested only by the exact value "1". The request is dropped again
                // below if cards of the given type already exist.
                val editStr = uri.getQueryParameter("create")
                var doCreateCard = editStr != null && editStr == "1"

                // Get card type if provided ...
                var cardCatalogTypes: Array<String>? = null
                var cardTypes: MutableList<MPCCard> = ArrayList()
                // publicIdCardType is read before idCardType. The second value is used only if the
                // first yields no cards, and it then also replaces cardCatalogTypes. Each value is
                // a comma-separated list; "a,b," splits into ["a", "b"] once the trailing empty
                // part is dropped, and the cards of every listed type are collected.
                for (cardTypePublicIDs in Arrays.asList(
                    uri.getQueryParameter("publicIdCardType"),
                    uri.getQueryParameter("idCardType")
                )) {
                    if (cardTypes.isEmpty() && cardTypePublicIDs != null) {
                        cardCatalogTypes = cardTypePublicIDs.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()

                        for (cardCatalogType in cardCatalogTypes) {
                            cardTypes.addAll(repository.getCards(cardCatalogType))
                        }
                    }
                }

                if (cardTypes.size > 0) {
                    doCreateCard = false
                }

                // Sorted by display name, with ties broken by card type name, so the chooser shows
                // a stable order.
                cardTypes.sortWith { o1, o2 ->
                    var result = o1.catalogElementDisplayName().compareTo(o2.catalogElementDisplayName())

                    if (result == 0) {
                        result = o1.cardType.name.compareTo(o2.cardType.name)
                    }

                    result
                }

                // One match opens directly and several go to the chooser. With no match, creation
                // runs only if it was requested and type ids were given. It runs here once
                // preprocessing is done; otherwise the link goes to the splash screen first. Every
                // other case ends in the card-not-found error.
                if (!cardTypes.isEmpty()) {
                    if (cardTypes.size == 1) {
                        openCardDetail(cardTypes.first())
                    } else {
                        showChooser(cardTypes, CardResultCallback(this))
                    }
                } else if (doCreateCard && !cardCatalogTypes.isNullOrEmpty()) {
                    if (isPreprocessingDone) {
                        // Copied into a non-null local, so the coroutine captures a fixed value
                        // rather than the mutable var.
                        val catalogTypes: Array<String> = cardCatalogTypes!!
                        lifecycleScope.launch { GetCatalogElementTypesTask(catalogTypes, this@UrlSchemeActivity)() }
                    } else {
                        openSplashWithUri(uri)
                    }
                } else {
                    showErrorDialog(
                        getString(StringResources.error_card_not_found),
                        UrlSchemeActivityFinishListener(this)
                    )
                }
                return
            }

            "openPayment" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenPayment(deeplinkUri, triggerTypeSource))
                openPayment(null)
                return
            }

            "addCard" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.AddCard(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_card_create)

                // publicIdCardType wins over idCardType when both are present.
                val cardCatalogType: String? = uri!!.getQueryParameter("publicIdCardType")
                    ?: uri.getQueryParameter("idCardType")

                val barcode = uri.getQueryParameter("barcodenumber")
                val barcodeType = uri.getQueryParameter("barcodetype")
                val cardNumber = uri.getQueryParameter("cardnumber")
                val notes = uri.getQueryParameter("notes")

                val editStr = uri.getQueryParameter("edit")
                // Unlike in openCard, a missing edit parameter counts as "1". Any other value,
                // such as "0", turns editing off.
                val doCreateCard = editStr == null || editStr == "1"

                if (TextUtils.isEmpty(cardCatalogType)) {
                    logMessage("idCardType not found in $uri")
                    finish()
                    return
                }

                // Only the editing path needs preprocessing first. When edit has any other value,
                // the task runs at once.
                if (doCreateCard && !isPreprocessingDone) {
                    openSplashWithUri(uri)
                    return
                }

                // Every link value, null or not, goes to the task. The task runs in the activity's
                // lifecycleScope, so it is cancelled if the activity is destroyed.
                lifecycleScope.launch { GetCardTypeTask(this@UrlSchemeActivity, cardCatalogType, barcode, barcodeType, cardNumber, notes, doCreateCard)() }
                return
            }

            "openHelp" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenHelp(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_help)

                val contactStr = uri!!.getQueryParameter("contact")
                // Any contact value other than "0" asks for contact; a missing parameter does not.
                openHelpshift(contactStr != null && contactStr != "0", true)

                finish()
                return
            }

            "openInsuranceById" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenInsuranceById(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_open_insurance)

                // Looks up a single insurance by its public id. An empty or missing id is logged
                // and closes the activity.
                val publicInsuranceId = uri!!.getQueryParameter("publicId")
                if (publicInsuranceId == null || publicInsuranceId.length == 0) {
                    logMessage("idInsurance not found in $uri")
                    finish()
                    return
                }

                val insurance = repository.getInsurance(publicInsuranceId)

                // A found insurance goes to the detail screen as an extra, together with
                // CATALOG_ELEMENT_INDEX -1. If none is found, the not-found error is shown.
                if (insurance != null) {
                    val insuranceIntent = Intent(this@UrlSchemeActivity, InsuranceDetailsActivity::class.java)
                    insuranceIntent.putExtra("INSURANCE", insurance)
                    insuranceIntent.putExtra("CATALOG_ELEMENT_INDEX", -1)
                    startActivity(insuranceIntent)
                    finish()
                    return
                } else {
                    showErrorDialog(
                        getString(StringResources.error_insurance_not_found),
                        UrlSchemeActivityClickListener(
                            this
                        )
                    )
                }
                return
            }

            "openInsuranceByTypeId" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenInsuranceByTypeId(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_open_insurance)

                val insuranceCatalogId = uri!!.getQueryParameter("publicId")
                // Creation is requested only by the exact value "1".
                val doCreateInsurance = uri.getQueryParameter("create") == "1"

                if (insuranceCatalogId == null || insuranceCatalogId.length == 0) {
                    logMessage("idInsuranceType not found in $uri")
                    finish()
                    return
                }

                val insurances = repository.getInsurances(insuranceCatalogId)

                // Same order as openCard. One insurance opens directly, and several go to the
                // chooser after nulls are filtered out. With none, creation runs if requested,
                // going through the splash screen first when preprocessing has not run. Everything
                // else ends in the not-found error.
                if (insurances.isNotEmpty()) {
                    if (insurances.size == 1) {
                        val insurance = insurances.first()
                        val insuranceIntent = Intent(this@UrlSchemeActivity, InsuranceDetailsActivity::class.java)
                        insuranceIntent.putExtra("INSURANCE", insurance)
                        insuranceIntent.putExtra("CATALOG_ELEMENT_INDEX", -1)
                        startActivity(insuranceIntent)
                        finish()
                        return
                    } else {
                        showChooser(insurances.filterNotNull(), InsuranceResultCallback(this))
                    }
                } else if (doCreateInsurance && insuranceCatalogId.length > 0) {
                    if (isPreprocessingDone) {
                        lifecycleScope.launch { OpenInsuranceByTypeIdCoroutine(this@UrlSchemeActivity, insuranceCatalogId).execute() }
                    } else {
                        openSplashWithUri(uri)
                    }
                } else {
                    showErrorDialog(
                        getString(StringResources.error_insurance_not_found),
                        DialogClickListener(
                            this,
                            1
                        )
                    )
                }
                return
            }

            "addInsurance" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.AddInsurance(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_add_insurance)

                val publicInsuranceTypeId = uri!!.getQueryParameter("publicId")
                val policyNumber = uri.getQueryParameter("policyNumber")
                // An absent or unknown insuranceKind becomes null. valueOf throws for the empty
                // fallback and for any name that is not an enum constant, and runCatching turns
                // that into null.
                val insuranceKind = runCatching {
                    MPCInsuranceKind.valueOf(uri.getQueryParameter("insuranceKind") ?: "")
                }.getOrNull()
                val customServiceHotline = uri.getQueryParameter("customServiceHotline")

                // A contact person is only created if at least one of its values is given
                val contactPerson = if (listOf(
                        uri.getQueryParameter("contactPersonName"),
                        uri.getQueryParameter("contactPersonPhoneNumber"),
                        uri.getQueryParameter("contactPersonEmailAddress")
                    ).any { it != null }
                ) {
                    // Each value is read from the URI again, and absent ones stay null in the
                    // contact person.
                    MPCContactPerson(
                        uri.getQueryParameter("contactPersonName"),
                        uri.getQueryParameter("contactPersonPhoneNumber"),
                        uri.getQueryParameter("contactPersonEmailAddress")
                    )
                } else {
                    null
                }
                val notes = uri.getQueryParameter("notes")

                val editStr = uri.getQueryParameter("edit")
                // As in addCard, a missing edit parameter means editing.
                val doEdit = editStr == null || editStr == "1"

                if (publicInsuranceTypeId == null || publicInsuranceTypeId.length == 0) {
                    logMessage("idInsuranceType not found in $uri")
                    finish()
                    return
                }

                // Without editing, the coroutine runs at once even if preprocessing has not been
                // done.
                if (doEdit && !isPreprocessingDone) {
                    openSplashWithUri(uri)
                    return
                }

                lifecycleScope.launch {
                    AddInsuranceCoroutine(
                        this@UrlSchemeActivity, publicInsuranceTypeId, policyNumber, insuranceKind,
                        customServiceHotline, contactPerson, notes, doEdit
                    ).execute()
                }
                return
            }

            "openSpecials", "openItems" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenSpecials(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_specials_overview)

                val intentSpecialsOverview = Intent(this@UrlSchemeActivity, HomeActivity::class.java)
                intentSpecialsOverview.putExtra("PARAM_HANDLE_DEEP_LINK", true)
                // openSpecials and openItems share this branch, which opens home in a new, cleared
                // task with the specials flag.
                intentSpecialsOverview.putExtra("PARAM_OPEN_SPECIALS", true)
                intentSpecialsOverview.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intentSpecialsOverview)
                finish()
                return
            }

            "openArticle", "openItem" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenItem(deeplinkUri, triggerTypeSource))
                // The item task is launched only when an id is present.
                val id = uri!!.getQueryParameter("id")
                if (id != null) {
                    lifecycleScope.launch { GetItemTask(this@UrlSchemeActivity, id)() }
                }
                return
            }

            "openWebsite" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenWebsite(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_open_website)

                val url = uri!!.getQueryParameter("url")

                // A missing or empty url falls back to home, and openHome finishes the activity
                // itself. Otherwise the URL is opened and this activity finishes.
                if (!TextUtils.isEmpty(url)) {
                    UrlOpener.openUrl(this, url)
                } else {
                    logMessage("Url not found in $uri")
                    // In this case, we navigate to home
                    openHome()
                    return
                }
                finish()
                return
            }

            "openPermissions" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenPermissions(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_open_permissions)

                val permissionsIntent = Intent(this@UrlSchemeActivity, PermissionsActivity::class.java)
                // The permissions screen is started with the clear-top and clear-task flags set.
                permissionsIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(permissionsIntent)
                finish()
                return
            }


            "addSharedCatalogElement" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.AddSharedCatalogElement(deeplinkUri, triggerTypeSource))
                val reHomeIntent = Intent(this@UrlSchemeActivity, HomeActivity::class.java)
                // The token parameter, which may be null, goes to home together with the share
                // flag.
                reHomeIntent.putExtra("PARAM_ADDCATALOGELEMENT_VIASHARE", true)
                reHomeIntent.putExtra(
                    "PARAM_ADDCATALOGELEMENT_VIASHARE_TOKEN", uri?.getQueryParameter("token")
                )
                reHomeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(reHomeIntent)
                finish()
                return
            }

            "openApp" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenApp(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_open_app)

                val intentApp = Intent(this@UrlSchemeActivity, HomeActivity::class.java)
                intentApp.putExtra("PARAM_HANDLE_DEEP_LINK", true)
                intentApp.putExtra("PARAM_OPEN_APP", true)
                intentApp.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intentApp)
                finish()
                return
            }

            "openShare" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenShare(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_open_share)

                // Like addSharedCatalogElement, this forwards the token, but it also sets
                // PARAM_SHOW_SHARE and the deep-link flag.
                val encryptedShareIntent = Intent(this@UrlSchemeActivity, HomeActivity::class.java)
                encryptedShareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                encryptedShareIntent.putExtra("PARAM_HANDLE_DEEP_LINK", true)
                encryptedShareIntent.putExtra("PARAM_SHOW_SHARE", true)
                encryptedShareIntent.putExtra("PARAM_ADDCATALOGELEMENT_VIASHARE_TOKEN", uri?.getQueryParameter("token"))
                startActivity(encryptedShareIntent)
                finish()
                return
            }

            "openCardOffers", "openCardItems" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenCardOffers(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_open_card_offers)

                var cardItems: List<MPCCard> = emptyList()

                // publicIdCardType is tried first, and idCardType only when the first yields no
                // cards. A null type id gives an empty list.
                for (cardType in Arrays.asList(
                    uri!!.getQueryParameter("publicIdCardType"),
                    uri.getQueryParameter("idCardType")
                )) {
                    cardItems = if (cardType != null) repository.getCards(cardType) else emptyList()

                    if (!cardItems.isEmpty()) {
                        break
                    }
                }

                // One card opens its detail screen and several go to the chooser. With none, the
                // offers-specific not-found error is shown.
                if (!cardItems.isEmpty()) {
                    if (cardItems.size == 1) {
                        openCardDetail(cardItems.first())
                        return
                    }

                    showChooser(cardItems, CardSelectCallback(this))
                } else {
                    showErrorDialog(
                        getString(StringResources.error_openoffers_card_not_found),
                        ExitClickListener(this, 0)
                    )
                }
                return
            }
            "openSignup" -> {
                mainRepo.trackAnalytics(PageView.UrlScheme.OpenSignup(deeplinkUri, triggerTypeSource))
                AdjustAnalytics.trackEvent(StringIds.event_url_scheme_open_signup_card)

                // publicIdCardType takes precedence. With neither parameter present, the activity
                // logs the link and closes.
                val publicCardIdCatalogType = uri!!.getQueryParameter("publicIdCardType") ?: uri.getQueryParameter(
                    "idCardType"
                )
                if (publicCardIdCatalogType == null) {
                    logMessage("publicIdCardType or idCardType not found in $uri")
                    finish()
                    return
                }

                // The sign-up task runs in the lifecycle scope with the resolved type id.
                lifecycleScope.launch { OpenSignUpTask(this@UrlSchemeActivity, publicCardIdCatalogType).run() }
                return
            }
            else -> {
                // Unknown commands are still tracked with their link before the fallback.
                mainRepo.trackAnalytics(PageView.UrlScheme.UnhandledAction(deeplinkUri, triggerTypeSource))
                // Unknown actions open home
                openHome()
                return
            }
        }
    }

    /** The source that a link's "source" parameter names. */
    enum class SchemeLogSourceType { Beacon }

    companion object {

        /** The action of a mobilepocket link of version 1 or below, else null. */
        @JvmStatic
        fun validateAndRetrieveAction(uri: Uri?): String? {
            var command: String? = null
            if (uri != null && uri.scheme != null && uri.scheme == "mobilepocket") {
                // Starts at Int.MAX_VALUE, so any failure to parse the authority rejects the link.
                // The authority's first character is dropped before parsing. Authority "v1" gives
                // version 1 and allows a command, "v2" gives 2 and yields none, and a null
                // authority throws, is logged and yields none.
                var version = Int.MAX_VALUE
                try {
                    val authority = uri.authority

                    var s = authority!!.substring(1)
                    version = Integer.valueOf(s)
                } catch (e: Exception) {
                    AppLogger.error(e)
                }

                // The command is only read from the path for version 1 and below
                if (version <= 1) {
                    try {
                        command = uri.lastPathSegment!!.replace("/", "")
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                }
            }
            return command
        }

        /**
         * Builds the sign-up intent for a new card of the given type but does not start it. The
         * card comes from createCard with an empty string argument. cardUser, retailerName and
         * retailerStores are added only when non-null, so otherwise the intent has no such extras.
         */
        @JvmStatic
        fun createSignUpIntent(
            a: UrlSchemeActivity,
            catalogType: MPCCardType,
            requestInfo: MPCCardTypeRequestInfo,
            cardUser: MPCCardUser?,
            retailerName: String?,
            retailerStores: java.util.ArrayList<out Parcelable?>?
        ): Intent {
            val card: MPCCard = catalogType.createCard("")

            val intent = Intent(a, SignUpCardActivity::class.java)
            intent.putExtra("catalogElement", card)
            intent.putExtra("requestInfo", requestInfo)

            if (cardUser != null) {
                intent.putExtra("cardUser", cardUser)
            }
            if (retailerName != null) {
                intent.putExtra("retailerName", retailerName)
            }
            if (retailerStores != null) {
                intent.putParcelableArrayListExtra("RETAILERSTORES", retailerStores)
            }
            return intent
        }

        /**
         * Starts the card editor with isEditing false for a new card of the type. It then records
         * the type's public id as created in preferences, and openHome resets that record to null.
         */
        @JvmStatic
        fun startCardCreation(a: UrlSchemeActivity, catalogType: MPCCardType) {
            val card: MPCCard = catalogType.createCard("")
            val intent = Intent(a, EditCardActivity::class.java)
            intent.putExtra("catalogElement", card)
            intent.putExtra("isEditing", false)
            a.startActivity(intent)
            a.storage.setCatalogElementCreated(catalogType.publicId)
        }

        /**
         * Link values are applied only to fields the card type marks as editable; other fields
         * keep what createCard produced. If getByName throws for the barcode type, the exception
         * is ignored and the card's barcode type stays unchanged. A null barcodeType is passed on
         * as the string "null". Notes are always copied, even when null.
         */
        @JvmStatic
        fun buildCardWithEdits(
            a: UrlSchemeActivity,
            catalogType: MPCCardType,
            barcode: String?,
            barcodeType: String?,
            cardNumber: String?,
            notes: String?
        ): MPCCard {
            var card: MPCCard = catalogType.createCard("")
            if (card.cardType.barcodeNumberEditable) {
                card = card.copy(
                    barcodeNumber = barcode
                )
            }
            if (card.cardType.barcodeTypeEditable) {
                try {
                    card = card.copy(
                        barcodeType = MPCBarcodeType.getByName(
                            barcodeType.toString()
                        )
                    )
                } catch (ignored: Exception) {
                }

            }
            if (card.cardType.cardNumberEditable) {
                card = card.copy(
                    cardNumber = cardNumber
                )
            }
            card = card.copy(notes = notes)
            return card
        }

        /**
         * Shows an info alert whose message is typeId, or an empty string when it is null. As in
         * showErrorDialog, one listener is wrapped for both the OK button and cancelling.
         */
        @JvmStatic
        fun showInfoDialog(
            url: UrlSchemeActivity,
            typeId: String?,
            listener: DialogDismissListener
        ) {
            AppDialogs.showAlert(
                url,
                url.getString(StringResources.common_info),
                typeId ?: "",
                url.getString(StringResources.bss_common_button_ok),
                ItemClickListener(
                    listener
                ),
                null,
                null,
                true,
                ItemCancelListener(
                    listener
                )
            )
        }

        /**
         * Debug-level log under the fixed MPURLSCHEMES tag, used for the messages from the routing
         * branches.
         */
        @JvmStatic
        fun logMessage(str: String) {
            Logger.d(str, tag = "MPURLSCHEMES")
        }
    }
}
