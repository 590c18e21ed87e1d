/*
 * Robolectric tests that drive DefaultAnalyticsListener and capture what it passes to a mocked
 * FirebaseAnalytics placed in Analytics.instance. Each test verifies one logEvent call by event
 * name, then checks the parameters in the captured Bundle.
 */
package at.calnoren.analytics

import android.app.Application
import android.os.Bundle
import at.calnoren.mpanalytics.DefaultAnalyticsListener
import at.calnoren.mpanalytics.PageView
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpanalytics.tracking.events.AnalyticsEvent
import at.calnoren.mpanalytics.tracking.events.actions.AnalyticsCancelAction
import at.calnoren.mpanalytics.tracking.events.types.LocationPermissionEvent
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tracked events and screens reach the analytics SDK with their names and parameters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTest {
    /**
     * Installed while the test object is built, before any test method runs. JUnit builds a new
     * object per test, so every test has its own mock.
     */
    private val sdk = mock(FirebaseAnalytics::class.java).also { Analytics.instance = it }

    @After
    fun tearDown() {
        // Clears the shared instance so that later tests don't log into this test's mock.
        Analytics.instance = null
    }

    private fun logged(name: String): Bundle {
        val params = ArgumentCaptor.forClass(Bundle::class.java)
        // verify defaults to times(1), so the test fails unless this event was logged exactly once
        // under this name.
        verify(sdk).logEvent(org.mockito.ArgumentMatchers.eq(name), params.capture())
        return params.value
    }

    @Test
    fun eventReachesTheSdk() {
        // An open-card link from a push notification should log the URI unchanged and the trigger
        // source in lower case.
        DefaultAnalyticsListener.onPageView(
            PageView.UrlScheme.OpenCard("mobilepocket://openCard?id=7", PageView.UrlScheme.TriggerSource.PUSH_NOTIFICATION)
        )

        val params = logged("url_scheme_open_card")
        assertEquals("mobilepocket://openCard?id=7", params.getString("uri"))
        assertEquals("push_notification", params.getString("source"))
    }

    @Test
    fun dialogActionCarriesTheDialogAndTheAction() {
        // A dialog event logs under the dialog's event name and carries the action as a parameter.
        DefaultAnalyticsListener.onPageView(AnalyticsEvent(LocationPermissionEvent(), AnalyticsCancelAction))

        assertEquals("cancel", logged("location_permission_dialog").getString("action"))
    }

    @Test
    fun screenViewReachesTheSdk() {
        DefaultAnalyticsListener.onScreenEvent(ScreenName.StoreFinderScreen.instance)

        // Screen views go through the SDK's standard screen-view event, with the screen's name in
        // its standard parameter.
        assertEquals("StoreFinder", logged(FirebaseAnalytics.Event.SCREEN_VIEW).getString(FirebaseAnalytics.Param.SCREEN_NAME))
    }
}
