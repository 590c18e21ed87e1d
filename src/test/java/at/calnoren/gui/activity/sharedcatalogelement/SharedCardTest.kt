package at.calnoren.gui.activity.sharedcatalogelement

import android.app.Application
import android.os.Looper
import at.calnoren.data.repo.CatalogElementRepository
import at.calnoren.mpccore.CoreTestSupport
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Adding a card that someone shared: the confirm dialog's add button stores it and says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedCardTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun acceptingTheSharedCardAddsIt() {
        val app = RuntimeEnvironment.getApplication()
        startKoin { modules(module { single<Application> { app } }) }
        CoreTestSupport.start()
        val repo = RepoKoinComponent.catalogElementsRepo.value
        val token = runBlocking {
            CoreTestSupport.signIn()
            val card = repo.createCard(MPCCardCreate("ct-other", customName = "Gym", barcodeType = MPCBarcodeType.CODE_128, barcodeNumber = "G-7"))
            repo.getShareToken(card.publicId).shareToken
        }
        // the receiver, on another device
        CoreTestSupport.start()
        runBlocking { CoreTestSupport.signIn() }

        var closed = false
        val viewModel = SharedCatalogElementViewModel(app, CatalogElementRepository(), token) { closed = true }
        viewModel.dialogFlow.value.onAccept()
        CoreTestSupport.waitFor {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.dialogFlow.value.title == "Gym"
        }

        assertEquals("Gym", viewModel.dialogFlow.value.title)
        val stored = runBlocking { repo.getCatalogElements().first() }
        assertEquals(listOf("G-7"), stored.map { (it as MPCCard).barcodeNumber })
        viewModel.dialogFlow.value.onClose()
        assertTrue(closed)
    }
}
