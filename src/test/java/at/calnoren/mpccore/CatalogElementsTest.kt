/*
 * Exercises the catalog repository against the backend. It covers loading from the server,
 * creating, updating, sharing and deleting cards, requesting a sign-up card and uploading a
 * receipt, and a full round trip for an insurance. Every test signs in first. Results are checked
 * both through calls that ask the server and through the local copy, which findCard and the
 * getCatalogElements flow read; the flow's first value is the current list.
 */
package at.calnoren.mpccore

import android.app.Application
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.MPCCardUpdate
import at.calnoren.mpccore.repo.models.MPCConfirmationData
import at.calnoren.mpccore.repo.models.MPCCustomImageOperation
import at.calnoren.mpccore.repo.models.MPCInsuranceCreate
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import at.calnoren.mpccore.repo.models.MPCInsuranceUpdate
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.Backend
import stubserver.createCard
import stubserver.j
import stubserver.solidPng

/** Cards and insurances through the catalog repository: the server's copy and the local one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogElementsTest {
    private lateinit var backend: Backend
    private val repo get() = RepoKoinComponent.catalogElementsRepo.value

    @After
    fun tearDown() = CoreTestSupport.stop()

    @Before
    fun setUp() {
        backend = CoreTestSupport.start()
    }

    @Test
    fun loadReplacesTheLocalCopyWithTheServersElements() = runBlocking {
        val user = CoreTestSupport.signIn()
        // This card is created directly on the backend, so the local copy learns of it only by
        // loading.
        val kept = backend.createCard(user, j("cardTypePublicId" to "ct-north", "barcodeNumber" to "N-1"))
        repo.createCard(MPCCardCreate("ct-other", customName = "Gym", barcodeType = MPCBarcodeType.CODE_128, barcodeNumber = "G-7"))
        // Removes every server element but the kept one, including the card just created through
        // the repository, whose local copy still exists. The public id is a JSON string, hence the
        // trimmed quotes.
        user.elements.keys.retainAll(setOf(kept.getValue("publicId").toString().trim('"')))

        // After loading, the local copy must match the server, so the Gym card disappears locally.
        repo.loadCatalogElements()

        val local = repo.getCatalogElements().first()
        assertEquals(listOf("Northway Driver Card"), local.map { it.catalogElementDisplayName() })
        assertEquals("N-1", (local.single() as MPCCard).barcodeNumber)
        // the card type's public front image is fetched and kept in the background
        val image = local.single().getFrontImage()!!
        // The image is stored in the background, so the check is polled. runBlocking lets the
        // condition call the suspending isPersisted.
        assertTrue(CoreTestSupport.waitFor { runBlocking { image.isPersisted() } })
    }

    @Test
    fun cardIsCreatedUpdatedSharedAndDeleted() = runBlocking {
        CoreTestSupport.signIn()
        val card = repo.createCard(MPCCardCreate("ct-other", customName = "Gym", barcodeType = MPCBarcodeType.CODE_128, barcodeNumber = "G-7"))
        val front = solidPng(80, 50, 0x3366CC)
        // The same update replaces the front image with the generated PNG and deletes the back
        // one.
        val updated = repo.updateCard(card.publicId, MPCCardUpdate(customName = "Gym West", barcodeType = MPCBarcodeType.CODE_128,
            barcodeNumber = "G-8", customFrontImageOperation = MPCCustomImageOperation.Update(front),
            customBackImageOperation = MPCCustomImageOperation.Delete))
        assertEquals("Gym West", repo.findCard(card.publicId)!!.customName)
        // The returned card carries exactly the bytes of the new front image.
        assertArrayEquals(front, updated.getFrontImage()!!.getImage())

        val token = repo.getShareToken(card.publicId).shareToken

        // someone else receives the shared card, and deletes it
        CoreTestSupport.start()
        CoreTestSupport.signIn()
        val received = repo.createCatalogElementViaShareToken(token) as MPCCard
        // The received copy has its own public id and the updated number G-8, not the G-7 the card
        // was created with.
        assertEquals("G-8", repo.getCard(received.publicId).barcodeNumber)
        repo.deleteCard(received.publicId)
        assertNull(repo.findCard(received.publicId))
        // The received card was this user's only element, so the list is empty once it is deleted.
        assertTrue(repo.getCatalogElements().first().isEmpty())
    }

    @Test
    fun signUpCardCollectsPointsFromAReceipt() = runBlocking {
        CoreTestSupport.signIn()
        // A sign-up card is requested with personal data to confirm, and persistPersonalData is
        // on. The card user read at the end must carry the first name given here.
        val card = repo.requestCard(MPCCardCreate("ct-leaf"),
            MPCConfirmationData(null, firstName = "Ada", lastName = "Reader", email = "ada@example.org", persistPersonalData = true))
        // The number is assigned by the backend, and only its length of 13 is checked.
        assertEquals(13, card.barcodeNumber!!.length)

        val summary = repo.uploadImage(card.publicId, "Leaf & Page, total EUR 42,50")
        // The receipt's total of EUR 42,50 becomes 42 points, as the balance, the single
        // transaction and the bonus message all report.
        assertEquals(42, summary.balance.points)
        assertEquals(listOf(42), repo.getCardTransactions(card.publicId, 0, 20).map { it.points })
        assertTrue(repo.getCardBonusProgram(card.publicId).message.contains("42 points"))
        assertEquals("Ada", RepoKoinComponent.cardUserRepo.value.loadCardUser().firstName)
    }

    @Test
    fun insuranceIsCreatedUpdatedAndDeleted() = runBlocking {
        CoreTestSupport.signIn()
        val insurance = repo.createInsurance(MPCInsuranceCreate("it-home", MPCInsuranceKind.HOME, policyNumber = "P-100"))
        repo.updateInsurance(insurance.publicId, MPCInsuranceUpdate(MPCInsuranceKind.HOUSEHOLD, customName = "Flat",
            customBackImageOperation = MPCCustomImageOperation.Keep(null), policyNumber = "P-101"))
        assertEquals("P-101", repo.getInsurance(insurance.publicId).policyNumber)
        assertEquals(MPCInsuranceKind.HOUSEHOLD, repo.findInsurance(insurance.publicId)!!.insuranceKind)
        // The list is looked up by the insurance type the element was created with, and changing
        // the kind leaves that type as it was. The display name is now the custom one.
        assertEquals(listOf("Flat"), repo.getInsurances("it-home").map { it.catalogElementDisplayName() })

        repo.deleteInsurance(insurance.publicId)
        assertTrue(repo.getCatalogElements().first().none { it is MPCInsurance })
    }
}
