/*
 * Drives an insurance detail screen. The current MPCInsurance is held in a StateFlow, and for
 * every value it emits, a set of nullable cell-state flows is rebuilt to describe each row's icon,
 * title, subtitle, visibility and tap handler. Boolean flags derived eagerly from the same
 * insurance decide which rows and separators show. A row tap launches a coroutine that pushes a
 * hotline number, contact phone, email or decoded report URL into a shared flow for the view to
 * collect.
 */
package at.calnoren.gui.activity.insurance.detail

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import at.calnoren.common.R as CommonR
import at.calnoren.data.extension.hasItemInfo
import at.calnoren.data.extension.serviceHotlineOf
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.repo.CatalogElementRepository2
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState
import at.calnoren.gui.activity.card.detail.viewmodels.CardImageViewModel
import at.calnoren.gui.activity.insurance.getDisplayName
import at.calnoren.gui.activity.insurance.getIconRes
import at.calnoren.mobilepocket.R
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.message.MessageContent
import at.calnoren.presentation.navigation.NavigationRequest2
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * insuranceInitial seeds insuranceState, so every cell is built once at creation. appContext
 * supplies the strings and colours for all cells.
 */
class InsuranceDetailsViewModel(
    internal val appContext: Application,
    internal val repository: CardInsuranceRepository,
    internal val contactRepository: CatalogElementRepository2,
    private val storage: AppPreferences,
    private val catalogRepository: AnalyticsRepository,
    insuranceInitial: MPCInsurance
) : BaseViewModel() {

    val navigationEvents = RequestRelay<NavigationRequest2>()
    /**
     * Like messages, busy and loading, this public name refers to the same object as its backing
     * field rather than a read-only view, so callers can post or write through it.
     */
    val navigation = navigationEvents

    val messageEvents = RequestRelay<MessageContent>()
    val messages = messageEvents

    /**
     * Editing is allowed from the start; onShareDiscoveryShown turns it off.
     */
    internal val canEditState = MutableStateFlow(true)
    val canEditFlow = canEditState.asStateFlow()

    val loadingState = MutableStateFlow(false)
    val loading = loadingState

    val busyState = MutableStateFlow(false)
    val busy = busyState

    /**
     * refreshEvents and reloadTrigger have no replay, so a value emitted while nothing collects is
     * lost.
     */
    internal val refreshEvents = MutableSharedFlow<Unit>()
    val refreshEventsFlow = refreshEvents

    internal val reloadTrigger = MutableSharedFlow<Throwable>()
    val reloadTriggerFlow = reloadTrigger.asSharedFlow()

    /**
     * Single source for every mapped flag, displayName and the init collector. Assigning a new
     * insurance here refreshes all cells and flags.
     */
    internal val insuranceState = MutableStateFlow(insuranceInitial)

    // generate dynamic data
    val displayName = insuranceState.map { it.catalogElementDisplayName() }

    /**
     * These three shared flows carry one-off tap results with no replay. emit waits for current
     * subscribers, and a tap with no collector is dropped.
     */
    private val reportUrlCells = MutableSharedFlow<String>()
    val reportUrlCellsView = reportUrlCells

    /**
     * Carries both the claims hotline and the contact person's phone number, because
     * emitContactPhone also emits here.
     */
    private val claimsHotlineCells = MutableSharedFlow<String>()
    val claimsHotlineCellsView = claimsHotlineCells

    private val emailCells = MutableSharedFlow<String>()
    val emailCellsView = emailCells

    // variables for data display logic
    val showNotesSeparator = insuranceState
            .map { !it.notes.isNullOrEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The three private flags start false and are shared eagerly, so updateCells can read their
     * value synchronously.
     */
    private val hasContactName = insuranceState
            .map { !it.contactPerson?.name.isNullOrEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val hasContactPhone = insuranceState
            .map { !it.contactPerson?.phoneNumber.isNullOrEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val hasContactEmail = insuranceState
            .map { !it.contactPerson?.emailAddress.isNullOrEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * True when any of name, email or phone is non-empty. For example, an email alone gives false
     * || true || false = true.
     */
    val showContactPerson = combine(
            hasContactName,
            hasContactEmail,
            hasContactPhone
    ) { a, b, c -> a || b || c }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Shows this separator only when notes exist and no contact block does. Notes plus a phone
     * give !true && true = false; notes alone give !false && true = true.
     */
    val showClaimsSectionSeparator = combine(
            showContactPerson,
            showNotesSeparator
    ) { a, b -> !a && b }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Eagerly shared like the other flags, so its value is false until the first mapping of
     * insuranceState completes.
     */
    val hasOnlineClaims: StateFlow<Boolean> = insuranceState
            .map { it.hasItemInfo() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // generate static data
    private val shareAction = MutableStateFlow<CardImageViewModel?>(null)
    val shareActionView = shareAction

    private val insuranceNumberCell = MutableStateFlow<CardDetailsState?>(null)
    val insuranceNumberCellView = insuranceNumberCell

    private val creationNumberCell = MutableStateFlow<CardDetailsState?>(null)
    val creationNumberCellView = creationNumberCell

    private val kindCell = MutableStateFlow<CardDetailsState?>(null)
    val kindCellView = kindCell

    private val claimsHotlineState = MutableStateFlow<CardDetailsState?>(null)
    val claimsHotlineCell = claimsHotlineState

    private val onlineClaimsState = MutableStateFlow<CardDetailsState?>(null)
    val onlineClaimsCell = onlineClaimsState

    /**
     * filterNotNull keeps this false until updateCells has set both cells. After that, it is true
     * if either the hotline row or the online-claims row is visible.
     */
    val showTopSectionSeparator: StateFlow<Boolean> = combine(
            claimsHotlineCell.filterNotNull(),
            onlineClaimsCell.filterNotNull(),
            { first, second -> first.visible || second.visible }
    ).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val contactNameCell = MutableStateFlow<CardDetailsState?>(null)
    val contactNameCellView = contactNameCell

    private val contactPhoneCell = MutableStateFlow<CardDetailsState?>(null)
    val contactPhoneCellView = contactPhoneCell

    private val contactEmailCell = MutableStateFlow<CardDetailsState?>(null)
    val contactEmailCellView = contactEmailCell

    private val notesCell = MutableStateFlow<CardDetailsState?>(null)
    val notesCellView = notesCell

    /**
     * Because the collector runs in viewModelScope, updateCells runs for the initial insurance and
     * again for each later value that is not equal to the previous one, until the ViewModel is
     * cleared.
     */
    init {
        viewModelScope.launch {
            insuranceState.collect { insurance ->
                updateCells(insurance)
            }
        }
    }

    /**
     * Replaces every cell state wholesale. Tap lambdas capture the insurance passed in, so a tap
     * acts on the data its row was built from, not on a later value. The share button is stored in
     * insuranceNumberCell, and its tap goes to startLoadInsuranceAction.
     */
    internal fun updateCells(insurance: MPCInsurance) {
        // share cell
        shareAction.value = CardImageViewModel(
                navigation,
                insurance
        )

        // share button cell
        insuranceNumberCell.value = CardDetailsState(
                count = R.drawable.ic_send,
                title = appContext.getString(CommonR.string.common_share),
                onDismiss = this@InsuranceDetailsViewModel::startLoadInsuranceAction
        )

        // creation number cell
        val policyNumber = insurance.policyNumber
        // Hidden when policyNumber is null or empty. count takes a drawable id and position a
        // resolved colour int, the same as in the kind and contact-name cells.
        creationNumberCell.value = CardDetailsState(
                visible = !policyNumber.isNullOrEmpty(),
                count = R.drawable.ic_policy,
                position = ContextCompat.getColor(appContext, CommonR.color.colorPrimary),
                title = appContext.getString(CommonR.string.insurance_creation_number),
                subtitle = policyNumber
        )

        // insurance kind cell
        kindCell.value = CardDetailsState(
                count = insurance.insuranceKind.getIconRes(),
                position = ContextCompat.getColor(appContext, CommonR.color.colorPrimary),
                title = appContext.getString(CommonR.string.insurance_creation_kind),
                subtitle = insurance.insuranceKind.getDisplayName()
        )

        // claims hotline cell
        val hotline = insurance.serviceHotlineOf()
        // serviceHotlineOf is called here and again on tap. The row is visible only when the
        // result is non-empty, and emitClaimsHotline's !! depends on that.
        claimsHotlineState.value = CardDetailsState(
                visible = !hotline.isNullOrEmpty(),
                count = R.drawable.ic_cell_icon_phone,
                title = appContext.getString(CommonR.string.insurance_creation_claims_hotline),
                subtitle = hotline,
                onDismiss = { startLoadHotlineNumberAction(insurance) }
        )

        // online claims cell
        onlineClaimsState.value = CardDetailsState(
                visible = !insurance.insuranceType.reportUrl.isNullOrEmpty(),
                count = R.drawable.ic_cell_icon_www,
                title = appContext.getString(CommonR.string.insurance_details_online_claims_service),
                onDismiss = { startLoadFormAction(insurance) }
        )

        // contact persons cell
        // Name
        val contactPerson = insurance.contactPerson
        // Visibility comes from the derived flag's current value rather than from contactPerson
        // directly. When contactPerson is null, all three contact subtitles are null.
        contactNameCell.value = CardDetailsState(
                visible = hasContactName.value,
                count = R.drawable.ic_account,
                position = ContextCompat.getColor(appContext, CommonR.color.colorPrimary),
                title = appContext.getString(CommonR.string.contact_person_name),
                subtitle = contactPerson?.name
        )

        // Phone
        contactPhoneCell.value = CardDetailsState(
                visible = hasContactPhone.value,
                count = R.drawable.ic_cell_icon_phone,
                title = appContext.getString(CommonR.string.contact_person_phone),
                subtitle = contactPerson?.phoneNumber,
                onDismiss = { startLoadHotlinePhoneAction(insurance) }
        )

        // Email
        contactEmailCell.value = CardDetailsState(
                visible = hasContactEmail.value,
                count = R.drawable.ic_cell_icon_mail,
                title = appContext.getString(CommonR.string.contact_person_email),
                subtitle = contactPerson?.emailAddress,
                onDismiss = { startLoadEmailAction(insurance) }
        )

        // notes cell
        notesCell.value = CardDetailsState(
                visible = showNotesSeparator.value,
                title = appContext.getString(CommonR.string.insurance_creation_notes),
                subtitle = insurance.notes
        )
    }

    /**
     * Tapping the share cell fetches the share link; failures go to reloadTriggerFlow.
     */
    private fun startLoadInsuranceAction() {
        // Each tap starts its own coroutine, so repeated taps can run onShareCellClicked more than
        // once at the same time.
        viewModelScope.launch {
            onShareCellClicked()
        }
    }
    private fun startLoadHotlineNumberAction(insurance: MPCInsurance) {
        // The same pattern is used for every row tap: one coroutine per tap, so a suspending emit
        // never blocks the click handler.
        viewModelScope.launch {
            emitClaimsHotline(insurance)
        }
    }
    private fun startLoadFormAction(insurance: MPCInsurance) {
        viewModelScope.launch {
            loadReportUrl(insurance)
        }
    }
    private fun startLoadHotlinePhoneAction(insurance: MPCInsurance) {
        viewModelScope.launch {
            emitContactPhone(insurance)
        }
    }
    private fun startLoadEmailAction(insurance: MPCInsurance) {
        viewModelScope.launch {
            emitContactEmail(insurance)
        }
    }

    private suspend fun emitClaimsHotline(insurance: MPCInsurance) {
        // The !! assumes a non-null hotline, which holds when the tap comes from a visible hotline
        // row. A null would throw NullPointerException inside the launched coroutine.
        claimsHotlineCells.emit(insurance.serviceHotlineOf()!!)
    }

    private suspend fun loadReportUrl(insurance: MPCInsurance) {
        // The IO dispatcher is used only around the decode and emit, so collectors receive the URL
        // from that context's emission.
        withContext(Dispatchers.IO) {
            // Decodes percent-escapes as UTF-8, so "a%20b+c" becomes "a b c". A null reportUrl
            // throws at !!, and a malformed escape such as a lone "%" throws
            // IllegalArgumentException.
            reportUrlCells.emit(URLDecoder.decode(insurance.insuranceType.reportUrl!!, "UTF-8"));
        }
    }

    private suspend fun emitContactPhone(insurance: MPCInsurance) {
        // The phone number goes to claimsHotlineCells and reaches the same collector as the
        // hotline. Both !! rely on the phone row being visible only when the number is non-empty.
        claimsHotlineCells.emit(insurance.contactPerson!!.phoneNumber!!)
    }

    private suspend fun emitContactEmail(insurance: MPCInsurance) {
        // Relies on contactPerson and emailAddress being present, which the email row's visibility
        // flag reflects when the tap happens.
        emailCells.emit(insurance.contactPerson!!.emailAddress!!)
    }
}
