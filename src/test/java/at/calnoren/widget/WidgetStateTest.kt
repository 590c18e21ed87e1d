/*
 * Checks the mapping in WidgetStateCollector from a set of selected element ids and a list of
 * cards to a WidgetState. The card helper builds an MPCCard whose number is N- plus its id and
 * whose card type carries the display name and the active flag. Because of this, each expected
 * value traces back to one input: c2 gives id c2, name Books, number N-c2 and category CARD. An id
 * that is absent from the list yields ErrorState. An id that is present only as a card whose type
 * is inactive also yields ErrorState.
 */
package at.calnoren.widget

import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.widget.model.WidgetCategory
import at.calnoren.widget.model.WidgetState
import at.calnoren.widget.model.WidgetStateCollector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What a single-element widget shows: the card mapped to it, or the error state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WidgetStateTest {

    /**
     * Only publicId, name and active vary, and every other field is fixed, so the collector's
     * result depends on those three alone.
     */
    private fun card(publicId: String, name: String, active: Boolean = true) = MPCCard(
        publicId = publicId, type = "CARD", itemInfoList = emptyList(), preinstalled = false,
        status = MPCCard.Status.ACTIVE, barcodeNumberScanned = false, cardNumber = "N-$publicId",
        bonusPoints = null, bonusPointsSyncDate = null,
        cardType = MPCCardType(
            publicId = "type-$publicId", name = name, type = "CARD_TYPE", frontImageEditable = true,
            frontImageMandatory = false, backImageEditable = true, backImageMandatory = false,
            nameEditable = true, barcodeTypeEditable = true, barcodeNumberEditable = true,
            barcodeNumberMandatory = false, cardNumberEditable = true, cardNumberMandatory = false,
            deletable = true, active = active, hasBonusProgram = false, privatraEnabled = false,
            creatable = true, requestable = false,
            cardNumberVisibility = MPCCardType.CardNumberVisibility.VISIBLE,
            uniqueCardTypeAlreadyCreated = false,
        ),
    )

    @Test
    fun showsTheMappedCardOrAnError() {
        val cards = listOf(card("c1", "Bakery"), card("c2", "Books"))

        // The collector gets one id, c2, and both cards; the cast fails the test if anything other
        // than SuccessState comes back.
        val shown = WidgetStateCollector(setOf("c2"), cards).collect() as WidgetState.SuccessState
        // single() also checks that exactly one model is produced for the single selected id.
        val model = shown.widgetModel.single()
        assertEquals("c2", model.catalogElementId)
        assertEquals("Books", model.catalogElementName)
        // The number comes from the card itself, N-c2, not from its type.
        assertEquals("N-c2", model.catalogElementNumber)
        assertEquals(WidgetCategory.CARD, model.catalogElementType)

        // No card has the publicId gone, so there is nothing to show.
        assertEquals(WidgetState.ErrorState, WidgetStateCollector(setOf("gone"), cards).collect())
        // c3 exists, but its type's active flag is false, and the collector treats it like a
        // missing card.
        assertEquals(WidgetState.ErrorState, WidgetStateCollector(setOf("c3"), listOf(card("c3", "Old", active = false))).collect())
    }
}
