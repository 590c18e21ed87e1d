package at.calnoren.mpanalytics;

/**
 * Interface to process analytical data
 */
public interface AnalyticsListener {
    /**
     * Called when a new PageView event occurs.
     */
    void onPageView(PageView pageView);

    /**
     * Called when a new screen name is set.
     */
    void onScreenEvent(ScreenName screenName);

    /**
     * Called when a new session event occurs.
     */
    void onSessionEvent(SessionEvent sessionEvent);
}
