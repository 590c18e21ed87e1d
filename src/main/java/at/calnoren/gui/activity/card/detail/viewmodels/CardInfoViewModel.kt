/*
 * Builds the optional rows of a card's detail view once, in init, from the card and the args
 * value. Each row field stays null unless its data is present. For the barcode, card number and
 * image rows, args must also not be the matching MIS_ value, and a null args excludes nothing.
 * Rows carry onDismiss lambdas that run actions on this view model. openContact hands the view
 * model to OpenContactCoroutine, which reads the repository and card and writes the loading, error
 * and navigation members below.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import at.calnoren.common.StringResources
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.gui.activity.common.CardNumberFormatter
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.message.MessageContent
import at.calnoren.presentation.navigation.NavigationRequest2

class CardInfoViewModel(
    val application: Application,
    val catalogElementRepository: CardInsuranceRepository,
    val card: MPCCard,
    args: CardDetailViewModel.CardDetailArgs?,
    val _navigationRequest: RequestRelay<NavigationRequest2>,
    val _messageRequest: RequestRelay<MessageContent>
) : BaseViewModel() {
    /**
     * Aliases of the constructor relays; the image row and OpenContactCoroutine use
     * _navigationRequest itself.
     */
    val navigationRelay: RequestRelay<NavigationRequest2> = _navigationRequest
    val messageRelay: RequestRelay<MessageContent> = _messageRequest
    // The names the barcode and contact actions use for these members.
    val context get() = application
    val messages get() = messageRelay
    val navigationRequest get() = navigationRelay

    /**
     * Suspends until the repository call and the navigation publish finish; failures go to
     * errorLiveData instead of being thrown.
     */
    suspend fun openContact() = OpenContactCoroutine(this).run()

    /**
     * OpenContactCoroutine writes both with postValue from the IO dispatcher; loadingLiveData
     * holds no value until the first call.
     */
    var errorLiveData = MutableLiveData<Throwable>()
    var loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Each is set at most once, in init, and readers must handle null for every skipped row.
     */
    var barcodeItem: CardDetailsState? = null
    var notesItem: CardDetailsState? = null
    var cardNumberItem: CardDetailsState? = null
    var imageItem: CardImageViewModel? = null
    var contactItem: CardDetailsState? = null

    init {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing barcode number leaves
        // barcodeItem null.
        if (!TextUtils.isEmpty(card.barcodeNumber)
            && args != CardDetailViewModel.CardDetailArgs.MIS_BARCODE
        ) {
            barcodeItem = CardDetailsState(
                count = DrawableResources.ic_cell_icon_barcode,
                title = card.barcodeNumber,
                subtitle = application.getString(StringResources.card_creation_barcode_headline),
                onDismiss = { at.privatra.sdk.bluecodesdk.features.webview.onboarding.BarcodeAction(this, 1).invoke() }
            )
        }

        // The notes row ignores args and appears whenever notes are non-empty.
        if (!TextUtils.isEmpty(card.notes)) {
            notesItem = CardDetailsState(
                title = application.getString(StringResources.card_creation_notes),
                subtitle = card.notes
            )
        }

        if (!TextUtils.isEmpty(card.cardNumber)
            && args != CardDetailViewModel.CardDetailArgs.MIS_CARD_NUMBER
        ) {
            cardNumberItem = CardDetailsState(
                count = DrawableResources.ic_cell_icon_loyalty_card,
                title = if (!TextUtils.isEmpty(card.cardNumber)) {
                    when {
                        card.cardType.cardNumberVisibility == MPCCardType.CardNumberVisibility.OBFUSCATED -> {
                            CardNumberFormatter.maskAllButLastFour(card.cardNumber)
                        }
                        else -> card.cardNumber
                    }
                } else {
                    ""
                },
                subtitle = application.getString(StringResources.card_creation_card_number),
                onDismiss = { NavigateBackAction(this).invoke() }
            )
        }

        // The image row is not gated on any card field, only on args.
        if (args != CardDetailViewModel.CardDetailArgs.MIS_IMAGE) {
            imageItem = CardImageViewModel(_navigationRequest, card)
        }

        val retailerHints = card.cardType.retailerHints
        // A card type without retailer hints gets no contact row.
        if (retailerHints != null && retailerHints.hasContact) {
            contactItem = CardDetailsState(
                count = DrawableResources.ic_contact,
                title = application.getString(StringResources.card_retailer_detail_contact),
                onDismiss = { at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewAction(this, 4).invoke() }
            )
        }
    }
}
