/*
 * Acts as a launcher's widget host against the app's Glance widget receivers. Each test creates a
 * user card through the core and binds widget ids to a Large or Medium receiver at a given size.
 * The card is mapped to the widget through WidgetCoordinator, then the host's update broadcast is
 * sent. The views the host receives are read back from the shadow AppWidgetManager and flattened
 * by views. until pumps the main looper until the expected texts or the barcode appear. Tests then
 * click the widget and follow the started intent, or rename the card and wait for a redraw.
 */
package at.calnoren.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.SizeF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import at.calnoren.mpccore.repo.authentication.LoginCredentials
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.MPCCardUpdate
import at.calnoren.mpccore.repo.models.MPCCustomImageOperation
import at.calnoren.widget.model.WidgetCoordinator
import at.calnoren.widget.single.large.LargeMPAppWidgetReceiver
import at.calnoren.widget.single.medium.MediumMPAppWidgetReceiver
import at.calnoren.widget.ui.WidgetSize
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.AppWidgetProviderInfoBuilder

/** The Glance widgets in a launcher's widget host: drawn on the host's update, tapped, refreshed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class GlanceWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)

    @After
    fun tearDown() {
        // Stops Koin's global context after each test, so it does not carry over to the next
        // test's application instance.
        stopKoin()
    }

    /** The app's first start (terms, anonymous login), then a card of the user's own. */
    private fun userCard(): String = runBlocking {
        // The same first start as CoreTestSupport.signIn, followed by a card with a custom name
        // and barcode.
        RepoKoinComponent.termsAndConditionsRepo.value.accept(3, 2)
        RepoKoinComponent.authenticationRepo.value.login(LoginCredentials.AnonymousCredentials())
        RepoKoinComponent.catalogElementsRepo.value.createCard(
            MPCCardCreate("ct-other", customName = "Gym", barcodeType = MPCBarcodeType.CODE_128, barcodeNumber = "G-7")).publicId
    }

    /**
     * What a launcher does: binds widget [id] to the receiver at [sizeDp], the configure screen maps
     * [elementId] to it (when given), and the host sends the receiver its update.
     */
    private fun place(receiver: Class<*>, id: Int, sizeDp: Int, elementId: String?) {
        val provider = ComponentName(app, receiver)
        // The provider info comes from the receiver's manifest entry; its provider field is set
        // explicitly to the receiver's ComponentName.
        shadowOf(manager).addInstalledProvider(AppWidgetProviderInfoBuilder.newBuilder()
            .setProviderInfo(app.packageManager.getReceiverInfo(provider, 0)).build().also { it.provider = provider })
        // Without this, bindAppWidgetIdIfAllowed refuses to bind.
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        // The size is given both as a SizeF list and as the min/max width and height, all equal,
        // so the widget is square.
        manager.bindAppWidgetIdIfAllowed(id, provider, Bundle().apply {
            putParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, arrayListOf(SizeF(sizeDp.toFloat(), sizeDp.toFloat())))
            listOf(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH,
                AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT).forEach { putInt(it, sizeDp) }
        })
        // The mapping is stored before the update broadcast, so the first draw already finds the
        // card. It always uses WidgetSize.SMALL, whatever the receiver; a null elementId leaves
        // the widget unmapped.
        elementId?.let { runBlocking { get<WidgetCoordinator>(WidgetCoordinator::class.java).createOrUpdateMapping(setOf(it), id, WidgetSize.SMALL) } }
        // The update is addressed to the one receiver and carries only this widget id.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
    }

    /**
     * Pre-order walk: the view itself, then each child's subtree in order. A null view gives an
     * empty list.
     */
    private fun views(view: View?): List<View> =
        listOfNotNull(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(id: Int) = views(shadowOf(manager).getViewFor(id)).filterIsInstance<TextView>().map { it.text.toString() }

    /** Runs the main thread with its clock (Glance's frame clock) until [done] holds, for 20 s at most. */
    private fun until(done: () -> Boolean): Boolean {
        // 400 rounds of 50 ms make 20 s. idleFor advances the looper's clock and runs due tasks;
        // the real sleep leaves time to work running on other threads.
        repeat(400) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return done()
    }

    /** The barcode's image: much wider than high. */
    private fun showsBarcode(id: Int) = views(shadowOf(manager).getViewFor(id))
        .any { it is ImageView && it.drawable != null && it.drawable.intrinsicHeight > 0 && it.drawable.intrinsicWidth > 3 * it.drawable.intrinsicHeight }

    @Test
    fun hostUpdateDrawsEachSize() {
        val cardId = userCard()
        place(LargeMPAppWidgetReceiver::class.java, 31, 300, cardId)
        place(MediumMPAppWidgetReceiver::class.java, 32, 200, cardId)
        // No card is mapped to widget 33, so it must draw the error text.
        place(LargeMPAppWidgetReceiver::class.java, 33, 300, null)

        // large: the card's name above its barcode; medium: the name alone; a widget mapped to nothing: the error
        assertTrue(texts(31).toString(), until { "Gym" in texts(31) && showsBarcode(31) })
        assertTrue(texts(32).toString(), until { "Gym" in texts(32) })
        // Checked only after the name has appeared, so the missing barcode is not just a frame
        // still to come.
        assertFalse(showsBarcode(32))
        assertTrue(texts(33).toString(), until { "Something went wrong" in texts(33) })
    }

    @Test
    fun tapOnTheWidgetOpensItsCard() {
        val cardId = userCard()
        place(LargeMPAppWidgetReceiver::class.java, 41, 300, cardId)
        assertTrue(until { "Gym" in texts(41) })

        // Clicks the first view with a click listener in pre-order, expected to be the widget's
        // tap target.
        views(shadowOf(manager).getViewFor(41)).first { it.hasOnClickListeners() }.performClick()
        var link: Intent? = null
        // The click may start its activity only after further frames, so the test polls and keeps
        // the intent it finds.
        assertTrue(until { shadowOf(app).nextStartedActivity?.also { link = it } != null })
        val detail = StartScreen.run(link!!) { it is CardDetailActivity }
        // The card detail must be opened with the mapped card's public id as CARD_ID.
        assertEquals(cardId, (detail as CardDetailActivity).intent.getStringExtra("CARD_ID"))
    }

    @Test
    fun renamingACardRedrawsItsWidget() {
        val cardId = userCard()
        place(LargeMPAppWidgetReceiver::class.java, 51, 300, cardId)
        assertTrue(until { "Gym" in texts(51) })

        runBlocking {
            // The update resends the barcode type and number and keeps both images, so only the
            // name changes.
            RepoKoinComponent.catalogElementsRepo.value.updateCard(cardId, MPCCardUpdate(customName = "Gym West",
                barcodeType = MPCBarcodeType.CODE_128, barcodeNumber = "G-7",
                customFrontImageOperation = MPCCustomImageOperation.Keep(null), customBackImageOperation = MPCCustomImageOperation.Keep(null)))
        }
        // The rename alone must redraw the widget; no further host update is sent.
        assertTrue(texts(51).toString(), until { "Gym West" in texts(51) })
    }
}
