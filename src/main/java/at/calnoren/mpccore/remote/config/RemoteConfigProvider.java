package at.calnoren.mpccore.remote.config;

/**
 * Exposes app id, base URL and locale as strings, plus clear.
 */
public interface RemoteConfigProvider {
    void clear();

    String getAppId();

    String getBaseUrl();

    String getLocale();
}
