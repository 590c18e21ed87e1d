/*
 * Drives the widget features end to end with the real app class, so Koin and the repositories are
 * live. Each test first runs userCard, which accepts the terms, logs in anonymously and creates a
 * card named Gym. One test opens the configure activity named in the small widget provider's
 * metadata, finds the Gym row in the Compose semantics tree and clicks it. It then checks the
 * activity result and the coordinator's stored state for widget 7. The other test creates a legacy
 * widget, writes its card mapping into shared preferences and sends the update broadcast, then
 * reads the retailer text from the rendered view.
 */
package at.calnoren.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import at.calnoren.application.StartScreen
import at.calnoren.mobilepocket.R
import at.calnoren.mpccore.repo.authentication.LoginCredentials
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.widget.model.WidgetCoordinator
import at.calnoren.widget.model.WidgetState
import at.calnoren.widget.single.small.SmallMPAppWidgetReceiver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home-screen widgets as the launcher uses them: their configuration screens and the legacy provider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class WidgetJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // stopKoin clears the global Koin context, so the next test's application can start its
        // own container.
        stopKoin()
    }

    /** The app's first start (terms, anonymous login), then a card of the user's own. */
    private fun userCard(): String = runBlocking {
        // Terms and the anonymous login come before createCard, reproducing the app's first start.
        RepoKoinComponent.termsAndConditionsRepo.value.accept(3, 2)
        RepoKoinComponent.authenticationRepo.value.login(LoginCredentials.AnonymousCredentials())
        // The returned publicId is what both tests later expect the widget to be bound to.
        RepoKoinComponent.catalogElementsRepo.value.createCard(
            MPCCardCreate("ct-other", customName = "Gym", barcodeType = MPCBarcodeType.CODE_128, barcodeNumber = "G-7")).publicId
    }

    /** The configure activity that the provider's widget info names, as the launcher reads it. */
    private fun configureActivity(provider: Class<*>): String {
        // GET_META_DATA is needed so that the receiver info carries the appwidget-provider
        // metadata that loadXmlMetaData reads.
        val info = app.packageManager.getReceiverInfo(ComponentName(app, provider), PackageManager.GET_META_DATA)
        val xml = info.loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
        // Advances the parser past earlier events to the appwidget-provider start tag, because
        // attributes can only be read while the parser is positioned on that element.
        while (xml.name != "appwidget-provider") xml.next()
        // Reads android:configure by its namespace URI, giving the configure activity's class name
        // as written in the XML.
        return xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure")
    }

    /**
     * Searches the view tree depth-first for the first view that is a Compose root, and returns
     * null if there is none.
     */
    private fun composeRoot(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /**
     * Passing true reads the merged semantics tree, so a row's text and click action can sit on
     * one node; with no Compose root the list is empty.
     */
    private fun texts(activity: Activity) = composeRoot(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(true).orEmpty()

    @Test
    fun pickingACardConfiguresTheWidget() {
        val cardId = userCard()
        // The activity is launched by the class name taken from the provider metadata, with widget
        // id 7 as the launcher would pass it.
        val intent = Intent().setClassName(app, configureActivity(SmallMPAppWidgetReceiver::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
        // The predicate becomes true once some node's text contains Gym, meaning the card list has
        // loaded.
        val screen = StartScreen.run(intent) { a -> texts(a).any { "Gym" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() } }
        val nodes = texts(screen)
        val row = nodes.indexOfFirst { "Gym" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() }
        // Clicks the first clickable node at or after the Gym text node in tree order, which is
        // the row that belongs to that text.
        nodes.drop(row).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        // Gives the click's work time to finish before the activity result is read.
        StartScreen.idle(1000)

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(7, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // The stored state for id 7 must be a SuccessState with exactly one model, and that model
        // must be the created card; any other state fails the cast.
        val state = runBlocking { get<WidgetCoordinator>(WidgetCoordinator::class.java).getWidgetState(7).first() }
        assertEquals(cardId, (state as WidgetState.SuccessState).widgetModel.single().catalogElementId)
    }

    @Test
    fun legacyWidgetShowsItsCardOnUpdate() {
        val cardId = userCard()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget binds a new id to the legacy provider with the given layout; the same id is
        // used for the preference key and the broadcast.
        val widgetId = manager.createWidget(MPWidgetProvider::class.java, R.layout.widget_layout)
        // what WidgetConfigScreen stores for the widget, then the host's update broadcast to the manifest's provider
        app.getSharedPreferences(MPWidgetProvider::class.java.name, 0).edit().putString("prefix_$widgetId", cardId).commit()
        // setPackage limits the broadcast to this app, so only its own receiver gets it.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        StartScreen.idle(500)

        // The retailer text is read from the view the shadow manager holds for this widget id,
        // which must show the card name Gym.
        assertEquals("Gym", manager.getViewFor(widgetId).requireViewById<TextView>(R.id.widget_retailer_text).text.toString())
    }
}
