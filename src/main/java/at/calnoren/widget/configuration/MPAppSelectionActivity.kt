/*
 * Hosts the configuration screen shown when a widget is placed, binding it to the widget id from
 * the launching intent. onCreate first sets a cancel result carrying that id, then shows a Compose
 * selection screen fed by the view model's state and forwarding user actions to it. Two effects
 * collect the view model's events: a close event returns RESULT_OK with the widget id and
 * finishes, and an open-catalog event starts the app through a deep link. The view model's
 * parameters are captured on first access, so it must not be touched before appWidgetId is read.
 */
package at.calnoren.widget.configuration

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.widget.configuration.view.SelectionScreen
import at.calnoren.widget.ui.WidgetSize
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

open class MPAppSelectionActivity(
    private val widgetSize: WidgetSize
) : ComponentActivity() {
    var appWidgetId: Int = 0

    companion object {
        /**
         * Equals Activity.RESULT_CANCELED, so the host drops the widget if the screen is left
         * without a choice.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Created lazily on first access inside setContent, so parametersOf sees the id read in
     * onCreate rather than the initial 0.
     */
    private val viewModel: MPAppSelectionViewModel by viewModel {
        parametersOf(appWidgetId, widgetSize)
    }

    private val repo: AnalyticsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the default result to cancel
        setResult(DEFAULT_CODE)

        // Retrieve the appWidgetId from the intent
        val incomingIntent = intent?.extras
        // Missing extras or a missing key both fall back to INVALID_APPWIDGET_ID.
        appWidgetId = incomingIntent?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        val resultValue = Intent().putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId
        )

        // Replaces the earlier result so that even a cancel carries the widget id.
        setResult(DEFAULT_CODE, resultValue)

        enableEdgeToEdge()
        setContent {
            val uiState by viewModel.uiState.collectAsState()
            SelectionScreen(
                uiState = uiState,
                onAction = viewModel::onAction
            )

            // Each collector suspends for the composition's lifetime, so the two flows need
            // separate effects; keyed on Unit, each starts once.
            LaunchedEffect(Unit) {
                ObserveCloseEvents()
            }

            LaunchedEffect(Unit) {
                ObserveOpenCatalogEvents()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        repo.trackAnalyticsError(ScreenName.WidgetSelectionScreen.instance)
    }

    private suspend fun ObserveOpenCatalogEvents() {
        viewModel.openCatalogEvents.collect {
            OpenCatalogCollector()
        }
    }

    /**
     * Opens the app's catalog in a fresh task that clears the existing one, marking the deep link
     * as coming from the widget.
     */
    private fun OpenCatalogCollector() {
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("mobilepocket://v1/openCatalogElementTypes")
        ).also {
            it.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            it.putExtra("PARAM_URL_SCHEME_TRIGGERED_BY_WIDGET", true)
            startActivity(it)
        }
    }

    private suspend fun ObserveCloseEvents() {
        viewModel.closeEvents.collectLatest {
            CloseWithResult()
        }
    }

    private fun CloseWithResult() {
        val resultValue = Intent().putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId
        )
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }

}
