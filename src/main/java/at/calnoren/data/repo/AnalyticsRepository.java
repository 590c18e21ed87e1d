package at.calnoren.data.repo;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mpanalytics.AnalyticsEvent;
import at.calnoren.mpanalytics.PageView;
import at.calnoren.mpanalytics.ScreenName;
import at.calnoren.mpanalytics.SessionEvent;

import java.util.ArrayList;

/**
 * Sends page views, session events and screen errors to analytics. Tracking started for an
 * activity by addCallback is undone for that same activity by removeCallback.
 */
public interface AnalyticsRepository {

    /**
     * Tracks analytics for the provided PageView.
     * @param pageView to send the analytics for
     */
    void trackAnalytics(PageView pageView);

    /**
     * Tracks the provided analytics event.
     * @param event to send the analytics for
     */
    void trackAnalyticsEvent(SessionEvent event);

    /**
     * Tracks analytics errors for the provided Screen-Name.
     * @param screenName to send the analytics for
     */
    void trackAnalyticsError(ScreenName screenName);

    /**
     * @param trackedIds the tracked ids to set
     */
    void setTrackedIds(ArrayList<String> trackedIds);

    /**
     * Sets up the tracking for a provided activity.
     * @param activity to track
     * @param callbacks for the tracking
     */
    void addCallback(BaseActivity activity, ArrayList callbacks);

    /**
     * Removes the tracking for a provided activity.
     * @param activity to remove tracker from
     */
    void removeCallback(BaseActivity activity);

    // Other names under which the screens call the methods above.

    default void trackEvent(PageView pageView) { trackAnalytics(pageView); }

    default void track(PageView pageView) { trackAnalytics(pageView); }

    default void trackScreen(ScreenName screenName) { trackAnalyticsError(screenName); }

    default void track(ScreenName screenName) { trackAnalyticsError(screenName); }

    default void logScreenView(ScreenName screenName) { trackAnalyticsError(screenName); }

    default void onScreenChanged(ScreenName screenName) { trackAnalyticsError(screenName); }

    default void trackDialogButtonClick(PageView dialog) { trackAnalytics(new AnalyticsEvent(dialog, "confirm")); }

    default void trackDialogDismiss(PageView dialog) { trackAnalytics(new AnalyticsEvent(dialog, "dismiss")); }
}
