/*
 * Turns one card into the LiveData and StateFlow values the detail screen binds to. These are
 * section view models, flags for which cells and separators show, and four cell states. Each
 * cell's tap action either publishes to the navigation relay or runs a small action object. Every
 * value is rebuilt from the card on each showCard call, so a changed card replaces all sections at
 * once. Relays, LiveData and shared flows carry navigation, messages and one-shot events back to
 * the screen, and several properties are second names for the same object. storeItemInfo, an
 * extension on the insurance repository, records in the local database that an offer was seen.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import at.calnoren.common.StringResources
import at.calnoren.data.extension.hasItemInfo
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.data.repo.BarcodeRepository
import at.calnoren.data.repo.CardDetailRepository
import at.calnoren.data.repo.CardRepository
import at.calnoren.data.storage.LocalStorage
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.message.MessageContent
import at.calnoren.presentation.navigation.NavigationRequest2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * State of the card detail screen. showCard builds the sections and the four action cells (store
 * finder, bonus program, transactions, share) from the card; the cells' actions run the
 * dispatchers and coroutines of this package.
 */
class CardDetailViewModel(
    val context: Application,
    private val storage: LocalStorage,
    val cardRepository: CardRepository,
    val repository: CardDetailRepository,
    val catalogElementRepository: BarcodeRepository
) : BaseViewModel(), KoinComponent {

    /** Which detail rows the card info screen leaves out. */
    enum class CardDetailArgs { MIS_BARCODE, MIS_CARD_NUMBER, MIS_IMAGE }

    /**
     * Null until updateCard or showCard first runs; both set it before anything else.
     */
    @JvmField
    var card: MPCCard? = null

    /**
     * Taken from Koin when the view model is built, so a missing AnalyticsRepository definition
     * fails at construction.
     */
    @JvmField
    val analytics: AnalyticsRepository = get()

    val navigation = RequestRelay<NavigationRequest2>()
    val navigationRelay = navigation
    val navigationRequest = navigation
    val messages = RequestRelay<MessageContent>()
    val messageRequest = messages

    val loading = MutableLiveData<Boolean>()
    val loadingLiveData = loading
    val error = MutableLiveData<Throwable>()
    val errorLiveData = error
    /**
     * A Throwable with a null message falls back to the generic error text. The string is read
     * each time the error changes.
     */
    val errorMessage: LiveData<String> =
        error.map { it.message ?: context.getString(StringResources.common_unknown_error_msg) }

    /** A fetched card; the screen reloads the card and its title when it changes. */
    val cardLiveData = MutableLiveData<MPCCard>()
    val cardUpdated: LiveData<MPCCard> = cardLiveData
    val cardDeleted = MutableLiveData<String>()
    val closeEvent = MutableLiveData<Unit>()
    val snackbarMessage = MutableLiveData<String>()
    val openUrl = MutableLiveData<String>()
    val alertDialog = MutableLiveData<AlertDialogContent>()
    val hasCardInfos = MutableLiveData(false)

    /** True for a card with offers: the header collapses over the offer list. */
    @JvmField
    val itemInfoLiveData = MutableLiveData(false)
    @JvmField
    val openFabMenu = itemInfoLiveData
    /** The pay button shows for cards of a payment retailer; a click sets fabClicked. */
    @JvmField
    val showFAB = MutableLiveData(false)
    @JvmField
    val fabClicked = MutableLiveData<Boolean>()

    val scan2CollectEvent = MutableSharedFlow<String>()

    @JvmField val cardNumberData = MutableLiveData<CardNumberViewModel>()
    @JvmField val barcodeData = MutableLiveData<BarcodeViewModel>()
    @JvmField val cardImageData = MutableLiveData<CardImageViewModel>()
    @JvmField val statusData = MutableLiveData<CardStatusViewModel>()
    @JvmField val cardInfoData = MutableLiveData<CardInfoViewModel>()
    /**
     * Unlike its neighbours this is a StateFlow, and it starts at null: there is no Scan2Collect
     * section until showCard finds the retailer hint.
     */
    @JvmField val scan2CollectData = MutableStateFlow<Scan2CollectSectionViewModel?>(null)
    /**
     * Starts true, so the info section stays hidden until showCard finds something to show.
     */
    @JvmField val hiddenData = MutableLiveData(true)
    @JvmField val firstValueStateData = MutableLiveData<CardDetailsState>()
    @JvmField val secondValueStateData = MutableLiveData<CardDetailsState>()
    @JvmField val thirdValueStateData = MutableLiveData<CardDetailsState>()
    @JvmField val bottomBarState = MutableLiveData<CardDetailsState>()
    @JvmField val separatorFlagData = MutableLiveData(false)
    @JvmField val firstCellFlagData = MutableLiveData(false)
    @JvmField val secondCellFlagData = MutableLiveData(false)
    @JvmField val thirdCellFlagData = MutableLiveData(false)
    @JvmField val fourthCellFlagData = MutableLiveData(false)
    @JvmField val lastSeparatorFlagData = MutableLiveData(false)

    fun updateCard(card: MPCCard) {
        this.card = card
        // updateCard sets card, and showCard sets it again; the two entry points end in the same
        // state.
        showCard(card)
    }

    fun showCard(card: MPCCard) {
        this.card = card
        // retailerHints may be null. Every use below compares with == true, so null hints hide
        // both the store finder and Scan2Collect.
        val hints = card.cardType.retailerHints
        cardNumberData.value = CardNumberViewModel(navigation, card)
        barcodeData.value = BarcodeViewModel(navigation, card)
        cardImageData.value = CardImageViewModel(navigation, card)
        // the status cell (shown while it has a view model) tells of a locked or deactivated card only
        statusData.value = if (card.status != MPCCard.Status.ACTIVE) CardStatusViewModel(context, card) else null
        // The separator shows exactly when the status cell does.
        separatorFlagData.value = card.status != MPCCard.Status.ACTIVE

        val infos = CardInfoViewModel(context, repository, card, null, navigation, messages)
        cardInfoData.value = infos
        // Example: an info view model with only notes gives hasInfos true, so hasCardInfos is true
        // and hiddenData is false. If all three items are null, the section is hidden.
        val hasInfos = infos.barcodeItem != null || infos.notesItem != null || infos.cardNumberItem != null
        hasCardInfos.value = hasInfos
        hiddenData.value = !hasInfos

        // The section gets the card's publicId and this view model's scan2CollectEvent flow. With
        // the hint off, or hints null, the section is cleared to null.
        scan2CollectData.value = if (hints?.checkoutReceiptScanEnabled == true) {
            Scan2CollectSectionViewModel(card.publicId, scan2CollectEvent)
        } else null
        showFAB.value = card.cardType.privatraEnabled
        itemInfoLiveData.value = card.hasItemInfo()

        // Each cell carries its icon resource in count, and its title is read from resources now.
        // The tap lambda builds a new action object on every tap, not once.
        val storeFinder = CardDetailsState(
            visible = hints?.hasStores == true,
            count = DrawableResources.ic_cell_icon_arrow_right,
            title = context.getString(StringResources.card_retailer_detail_storefinder),
            onDismiss = { ActionDispatcher(this, 0).invoke() }
        )
        val bonus = CardDetailsState(
            visible = card.cardType.hasBonusProgram,
            count = DrawableResources.ic_bonus_points,
            title = context.getString(StringResources.card_details_show_bonus),
            onDismiss = { at.privatra.sdk.token.SwitchableLambda(this, 2).invoke() }
        )
        // The subtitle shows the points. With bonusPoints null, the cell is hidden and the
        // subtitle is empty. The tap publishes a request for the card captured by this call, so a
        // later updateCard does not retarget a cell that is already built.
        val transactions = CardDetailsState(
            visible = card.bonusPoints != null,
            count = DrawableResources.ic_cell_icon_clock,
            title = context.getString(StringResources.card_extension_bonuspoints_transactionhistory),
            subtitle = card.bonusPoints?.toString() ?: "",
            onDismiss = { navigationRelay.publish(at.calnoren.presentation.navigation.CardDetailRequest(card)) }
        )
        // Share passes no visible argument, so it takes the default true and always shows.
        val share = CardDetailsState(
            count = DrawableResources.ic_send,
            title = context.getString(StringResources.common_share),
            onDismiss = { CardDetailsAction(this, 0).invoke() }
        )
        firstValueStateData.value = storeFinder
        secondValueStateData.value = bonus
        thirdValueStateData.value = transactions
        bottomBarState.value = share
        // The flags don't follow the order of the state fields. The bonus cell sits in
        // secondValueStateData but its flag is thirdCellFlagData. Transactions use
        // fourthCellFlagData, and secondCellFlagData is always true.
        firstCellFlagData.value = storeFinder.visible
        thirdCellFlagData.value = bonus.visible
        fourthCellFlagData.value = transactions.visible
        secondCellFlagData.value = true
        lastSeparatorFlagData.value = true
    }

    /** A dialog with a header built from headerTextId and the message. */
    class AlertDialogContent(val headerTextId: Int?, val message: LiveData<String>)
}

/**
 * Marks an offer of the card as seen, so that the card list no longer flags it (the item tables of
 * DatabaseHelper2). A row that exists already stays.
 */
fun at.calnoren.data.repo.CardInsuranceRepository.storeItemInfo(card: MPCCard, itemId: String) {
    // The Application comes from Koin's global context, so Koin must be started before the first
    // call.
    val context = org.koin.core.context.GlobalContext.get().get<Application>()
    // ItemSeen has no id field (createIfNotExists needs one): the pair is looked up first
    val dao = at.calnoren.data.storage.db.DatabaseHelper2.getInstance(context).itemSeenDao ?: return
    // Example: a second call with the same card type id and itemId finds one row and creates
    // nothing. A new itemId finds no row, and one is inserted.
    if (dao.queryForFieldValuesArgs(mapOf("catalogElementTypeId" to card.cardType.publicId, "itemId" to itemId)).isEmpty()) {
        dao.create(at.calnoren.data.model.entities.ItemSeen(card.cardType.publicId, itemId))
    }
}
