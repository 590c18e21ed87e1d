/*
 * Robolectric tests that book a receipt on a new card against the core test backend, build the
 * bonus points view model for that card, and check its paged list and its data binding. The helper
 * starts the backend, registers the Application in Koin, signs in, requests a card, uploads the
 * receipt with the backend clock shifted back, then reads the card again. It then observes
 * pagedTransactions and idles the main looper until a transaction row has loaded. Koin is started
 * in the helper and stopped after each test.
 */
package at.calnoren.gui.activity.card.detail.chachingtransaction

import android.app.Application
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import at.calnoren.data.repo.CardTransactionRepositoryImpl
import at.calnoren.data.repo.CatalogElementRepository
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.StyleIds
import at.calnoren.mobilepocket.databinding.ChachingTransactionBinding
import at.calnoren.mpccore.CoreTestSupport
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.MPCConfirmationData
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

/** The bonus points screen's list: the card's header, then its transactions from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BonusTransactionsTest {
    @After
    fun tearDown() {
        // Undoes the helper's startKoin; without it the next test's startKoin would find a Koin
        // context already running and fail.
        stopKoin()
    }

    @Test
    fun listShowsTheTransactionsOfTheCard() {
        val viewModel = transactionsOfANewCard("Leaf & Page, total EUR 42,50")

        val rows = viewModel.pagedTransactions.value!!
        // The header view model is the first row, ahead of the transaction rows.
        assertEquals(viewModel.headerItem, rows[0])
        // A receipt totalling EUR 42,50 shows as "+42" points: the cents do not add a point.
        assertEquals(listOf("+42"), rows.filterIsInstance<TransactionPositionViewModel>().map { it.pointsText })
    }

    @Test
    fun transactionOfYesterdayIsDatedYesterday() {
        // the receipt is booked 25 hours ago
        val viewModel = transactionsOfANewCard("Leaf & Page, total EUR 17,20", secondsAgo = 25 * 3600L)

        val row = viewModel.pagedTransactions.value!!.filterIsInstance<TransactionPositionViewModel>().single()
        // The date text is the failure message, so a failing run shows what was actually rendered.
        assertTrue(row.dateText, row.dateText.startsWith("Yesterday, "))
    }

    @Test
    fun listViewShowsTheListOfAViewModelBoundAgainAfterNone() {
        val viewModel = transactionsOfANewCard("Leaf & Page, total EUR 9,90")
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), StyleIds.MobilePocketMainActivityTheme)
        val binding = DataBindingUtil.inflate<ChachingTransactionBinding>(LayoutInflater.from(context), LayoutIds.activity_transactions, null, false)
        // Binds the view model, then null, then the same view model again, so the check below
        // covers a list that was cleared and set up again.
        for (bound in listOf(viewModel, null, viewModel)) {
            binding.setChachingTransaction(bound)
            // Applies each binding at once rather than on the next frame, so the three states take
            // effect in order.
            binding.executePendingBindings()
        }

        // The adapter's count includes the header, so it must equal the full row list.
        assertEquals(viewModel.pagedTransactions.value!!.size, binding.itemsList.adapter!!.itemCount)
    }

    /** Books [receipt] on a new card, [secondsAgo] before now, and waits for the screen's list. */
    private fun transactionsOfANewCard(receipt: String, secondsAgo: Long = 0): ChaChingTransactionViewModel {
        val backend = CoreTestSupport.start()
        val app = RuntimeEnvironment.getApplication()
        // what the app's start registers for the view models that look up the application
        startKoin { modules(module { single<Application> { app } }) }
        val repo = RepoKoinComponent.catalogElementsRepo.value
        val card = runBlocking {
            CoreTestSupport.signIn()
            val created = repo.requestCard(MPCCardCreate("ct-leaf"),
                MPCConfirmationData(null, firstName = "Ada", email = "ada@example.org", persistPersonalData = true))
            // A negative offset makes the upload be booked secondsAgo earlier, e.g. 25 * 3600 =
            // 90000 seconds, or 25 hours; it is reset so reading the card uses the current time.
            backend.clockOffsetSeconds = -secondsAgo
            repo.uploadImage(created.publicId, receipt)
            backend.clockOffsetSeconds = 0
            repo.getCard(created.publicId)
        }

        val viewModel = ChaChingTransactionViewModel(CatalogElementRepository(), CardTransactionRepositoryImpl(), card)
        // An active observer keeps the LiveData producing and holding its value while the test
        // reads it.
        viewModel.pagedTransactions.observeForever {}
        CoreTestSupport.waitFor {
            // Runs the work posted to the paused main looper on each poll, so results delivered
            // there arrive.
            shadowOf(Looper.getMainLooper()).idle()
            // Waits for a transaction row, not just the header, which can show before the server
            // answers.
            viewModel.pagedTransactions.value.orEmpty().any { it is TransactionPositionViewModel }
        }
        return viewModel
    }
}
