/*
 * Exercises the core's repositories end to end against the stubserver Backend. Each test starts
 * from the reset core that CoreTestSupport.start leaves, and most sign in anonymously first.
 * Repositories are reached through RepoKoinComponent's lazy values. Results are checked both
 * through the core's API and through what the backend recorded, such as User fields, the calls
 * list and configurations. The expected ids, names and counts are the data the backend serves.
 */
package at.calnoren.mpccore

import android.app.Application
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.MPCConfirmationData
import at.calnoren.mpccore.repo.models.MPCItemFilters
import at.calnoren.mpccore.repo.models.MPCLog
import at.calnoren.mpccore.repo.models.MPCRequestableFilter
import at.calnoren.mpccore.repo.models.MPCTacStatus
import at.calnoren.mpccore.repo.models.MPCVoucherType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stubserver.book

/** The core's other repositories against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RepositoriesTest {
    /**
     * Assigned in setUp before each test; it is always the one shared Backend instance.
     */
    private lateinit var backend: Backend

    @After
    fun tearDown() = CoreTestSupport.stop()

    @Before
    fun setUp() {
        backend = CoreTestSupport.start()
    }

    @Test
    fun resetClearsSessionTermsAndElements() = runBlocking {
        CoreTestSupport.signIn()
        // Creates a card element so that reset has an element to clear.
        RepoKoinComponent.catalogElementsRepo.value.requestCard(MPCCardCreate("ct-leaf"), MPCConfirmationData(null, firstName = "A", lastName = "B", email = "a@b.c"))

        // Reset without initialising again: session, terms status and the element list must all be
        // emptied by this call alone.
        RepoKoinComponent.mpcRepo.value.reset()

        assertFalse(RepoKoinComponent.authenticationRepo.value.isLoggedIn())
        assertEquals(MPCTacStatus.NOT_ACCEPTED, RepoKoinComponent.termsAndConditionsRepo.value.statusFlow.first())
        // first() takes the flow's current value, which is the element list after the reset.
        assertTrue(RepoKoinComponent.catalogElementsRepo.value.getCatalogElements().first().isEmpty())
    }

    @Test
    fun catalogElementTypesAreFeaturedSearchedAndDescribed() = runBlocking {
        CoreTestSupport.signIn()
        val types = RepoKoinComponent.catalogElementTypesRepo.value
        // Compared as a set, so the order of featured types does not matter.
        assertEquals(setOf("ct-leaf", "ct-north"), types.loadCatalogElementTypesFeatured()!!.map { it.publicId }.toSet())
        // Page 0 with 20 entries, no requestable restriction and the search text "fuel"; exactly
        // one type matches, checked by name.
        assertEquals(listOf("Northway Driver Card"), types.loadCatalogElementTypes(0, 20, MPCRequestableFilter.OFF, "fuel")!!.map { it.name })
        // REQUESTABLE with no search text narrows the same page to the one type that can be
        // requested.
        assertEquals(listOf("ct-leaf"), types.loadCatalogElementTypes(0, 20, MPCRequestableFilter.REQUESTABLE, null)!!.map { it.publicId })
        assertEquals("Alpine Mutual Car", types.loadCatalogElementType("it-car").name)
        // The request info belongs to the same card type requested in the other tests; its minimum
        // age is checked.
        assertEquals(16, types.loadCardTypeRequestInfo("ct-leaf")!!.minimumAge)
    }

    @Test
    fun itemsAreFilteredShownAndRedeemed() = runBlocking {
        val user = CoreTestSupport.signIn()
        val items = RepoKoinComponent.itemsRepo.value
        val card = RepoKoinComponent.catalogElementsRepo.value.requestCard(MPCCardCreate("ct-leaf"),
            MPCConfirmationData(null, firstName = "A", lastName = "B", email = "a@b.c"))
        // The backend records a booking on the new card before any item is loaded; the redemptions
        // below depend on it.
        backend.book(user, card.publicId, 60, true, "welcome")

        // Tag and country filters combine; the two matching items are compared as a set.
        val leaf = items.loadFilteredItems(0, 20, MPCItemFilters.Builder().addTag("leaf").addCountry("AT").build())
        assertEquals(setOf("i-leaf-coupon", "i-leaf-goodie"), leaf.map { it.id }.toSet())
        assertEquals("Free tote bag", items.loadItem("i-leaf-goodie").headline)

        // Redeeming with null as the second argument returns the coupon's code.
        assertEquals("LEAF10", items.redeemCoupon("i-leaf-coupon", null).customCode)
        val info = items.loadRedemptionInformation("i-leaf-coupon")
        assertEquals(MPCVoucherType.CODE, info.redemptionType)
        // After the single redemption above, no redemptions remain.
        assertEquals(0, info.remainingRedemptions)
        // The points balance returned by the goodie redemption is checked directly.
        assertEquals(10, items.redeemGoodie("i-leaf-goodie").balance.points)
    }

    @Test
    fun retailerAndItsNearestStores() = runBlocking {
        CoreTestSupport.signIn()
        val retailers = RepoKoinComponent.retailersRepo.value
        assertEquals("Leaf & Page Bookshop", retailers.loadRetailer("r-leaf").name)
        // The list is compared in order, so the given latitude and longitude decide which store
        // comes first.
        assertEquals(listOf("s-leaf-graz", "s-leaf-wien"), retailers.loadRetailerStores("r-leaf", null, 47.07f, 15.44f).map { it.id })
        // A search text without coordinates narrows the stores to one.
        assertEquals(listOf("s-leaf-graz"), retailers.loadRetailerStores("r-leaf", "graz").map { it.id })
    }

    @Test
    fun countriesAreListedAndSelected() = runBlocking {
        val user = CoreTestSupport.signIn()
        val countries = RepoKoinComponent.countriesRepo.value
        // Order as the backend serves it.
        assertEquals(listOf("AT", "DE", "CH"), countries.loadCountries().map { it.isoCode })

        // The selection goes to the backend; it is checked both on the backend's User and through
        // the selected flags of the next load.
        countries.updateSelectedCountries(arrayListOf("AT", "CH"))

        assertEquals(setOf("AT", "CH"), user.selectedCountries)
        assertEquals(listOf("AT", "CH"), countries.loadCountries().filter { it.selected }.map { it.isoCode })
    }

    @Test
    fun termsAcceptedOfflineAreSentWithTheFirstCallAndRevoked() = runBlocking {
        val user = CoreTestSupport.signIn()
        val terms = RepoKoinComponent.termsAndConditionsRepo.value
        // signIn accepted the terms locally, but they have not been sent yet.
        assertEquals(MPCTacStatus.ACCEPTED_OFFLINE, terms.statusFlow.first())

        // Any authenticated request carries the offline acceptance. Loading countries serves only
        // as that first request, and afterwards the status is ACCEPTED.
        RepoKoinComponent.countriesRepo.value.loadCountries()
        assertEquals(MPCTacStatus.ACCEPTED, terms.statusFlow.first())
        // trim removes the quotes that toString leaves around the stored value, so the bare "3" is
        // compared.
        assertEquals("3", user.acceptedTerms!!["termsVersion"].toString().trim('"'))

        // Revoking clears the acceptance on the backend, sets the status back to NOT_ACCEPTED and
        // drops the stored content.
        terms.revoke()
        assertNull(user.acceptedTerms)
        assertEquals(MPCTacStatus.NOT_ACCEPTED, terms.statusFlow.first())
        assertNull(terms.getTacContent())
    }

    @Test
    fun configurationFlagsAreSyncedOncePerSession() = runBlocking {
        CoreTestSupport.signIn()
        // The cast gives access to the members of the concrete class that the checks below use.
        val configurations = RepoKoinComponent.configurationsRepo.value as at.calnoren.mpccore.repo.configurations.ConfigurationsRepo
        backend.calls.clear()
        configurations.syncConfigurationsIfNeeded()
        assertEquals(true, configurations.privatraEnabled.first())
        assertEquals(false, configurations.geofenceEnabled.first())

        // Changes the flag on the backend mid-session. The unforced sync that follows must not
        // fetch, so the value stays false; only forceSync = true fetches it. The count of 2 is the
        // first sync plus the forced one.
        backend.configurations["geofence_enabled"] = "true"
        configurations.syncConfigurationsIfNeeded()
        assertEquals(false, configurations.geofenceEnabled.first())
        configurations.syncConfigurationsIfNeeded(forceSync = true)
        assertEquals(true, configurations.geofenceEnabled.first())
        assertEquals(2, backend.calls.count { it == "GET /v1/configurations" })
        // The backend is shared by every test, so the flag is put back to its served value for
        // those that follow.
        backend.configurations["geofence_enabled"] = "false"
    }

    @Test
    fun cardOrderIsSentAndLoaded() = runBlocking {
        CoreTestSupport.signIn()
        val settings = RepoKoinComponent.settingsRepo.value
        // The order string is stored under the mp_catalog_elements_sort_order setting, and that is
        // the only setting the next load returns.
        settings.sendClientSetting("b,a")
        assertEquals(listOf("mp_catalog_elements_sort_order" to "b,a"), settings.loadSettings().map { it.key to it.value })
    }

    @Test
    fun geolocationIsSentAndOneOutOfRangeRefused() = runBlocking {
        val user = CoreTestSupport.signIn()
        val geolocations = RepoKoinComponent.geolocationsRepo.value
        geolocations.submitGeolocation(48.2, 16.37)
        assertEquals(48.2 to 16.37, user.location)

        // The try yields null when no exception is thrown, which then fails the assertion. A
        // latitude of 91 lies outside ±90.
        val error = try { geolocations.submitGeolocation(91.0, 0.0); null } catch (e: MPCException) { e.error }
        assertTrue(error is MPCError.InvalidGeolocation)
    }

    @Test
    fun logsAreUploadedAfterAPause() = runBlocking {
        val user = CoreTestSupport.signIn()
        val logs = RepoKoinComponent.logsRepo.value
        logs.addLog(MPCLog.Action.ITEM_DISPLAYED, "i-leaf-coupon", 2, MPCLog.ItemDisplayedScreenPosition.LEFT)
        logs.addLog(MPCLog.Action.CARD_DETAILS_SHOWN, "card-1", null, MPCLog.ItemDisplayedScreenPosition.RIGHT)

        // Uploading happens in the background after a pause, so the test polls the backend's User
        // (up to 10 s by default) until both logs arrive.
        assertTrue(CoreTestSupport.waitFor { user.logs.size == 2 })
        // The action is cut out of the first log's JSON text between "action":" and the next
        // quote.
        assertEquals("ITEM_DISPLAYED", user.logs[0].toString().substringAfter("\"action\":\"").substringBefore('"'))
    }
}
