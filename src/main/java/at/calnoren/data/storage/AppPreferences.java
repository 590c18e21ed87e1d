package at.calnoren.data.storage;

import at.calnoren.data.model.AccountType;

import java.util.List;

/**
 * Contract for persisted app settings. Storage format and default values are not defined here and
 * belong to the implementing class.
 */
public interface AppPreferences {

    void setDeviceToken(String value);

    int getVersion();

    void setFirstStart(boolean value);

    boolean isDebug();

    boolean isEnabled();

    void markTermsShown();

    boolean isRemembered();

    void resetCounters();

    boolean isCrashReporting();

    boolean isTrackingEnabled();

    boolean isHelpEnabled();

    void resetTokens();

    void setPasscodeEnabled(boolean value);

    void setUserName(String value);

    boolean isHintsShown();

    boolean isFirstLaunch();

    void clearCache();

    void setVibrate(boolean value);

    void setRegion(String value);

    void setDarkMode(boolean value);

    boolean isKnownEmail(String value);

    String getToken();

    boolean isConnected();

    /**
     * Takes a boxed Long, unlike the other timestamp setters, so null is an accepted value here.
     */
    void setLastLogin(Long value);

    String getEmail();

    /**
     * May return null, as the setter accepts null. Check before unboxing into a long.
     */
    Long getLastLogin();

    /**
     * The sync, session and update timestamps use primitive long, so they cannot be null.
     */
    void setLastSync(long value);

    void setMode(int value);

    String getLocale();

    void setTutorialSeen(boolean value);

    int getLoginAttempts();

    boolean isSyncPending();

    void setReviewShown(boolean value);

    boolean hasSeenTutorial();

    void clearPasscode();

    void setNewsEnabled(boolean value);

    boolean isNotificationsEnabled();

    long getTimestamp();

    boolean isPasscodeEnabled();

    long getLastUsed();

    boolean isSoundEnabled();

    long getSessionDate();

    boolean isReviewPending();

    void setPhone(String value);

    void clear();

    boolean isVerified();

    boolean isBiometricEnabled();

    boolean isPushEnabled();

    boolean hasAcceptedTerms();

    void setHelpEnabled(boolean value);

    boolean isDarkMode();

    void setMigrated(boolean value);

    void setAnalyticsEnabled(boolean value);

    void setSoundEnabled(boolean value);

    void setAccountType(AccountType value);

    void setPushEnabled(boolean value);

    void setOfflineMode(boolean value);

    /**
     * Only the whole list can be stored. There is no single-entry update.
     */
    void setRecentIds(List<String> value);

    long getCacheTime();

    boolean isUseSystemBiometric();

    String getCountry();

    boolean isRegistered();

    boolean isSecureMode();

    void setPromptShown(boolean value);

    void setPasscode(String value);

    AccountType getAccountType();

    void setLanguage(String value);

    String getDeviceId();

    List<String> getRecentIds();

    void setSessionEnd(long value);

    String getLastEmail();

    void setSessionStart(long value);

    String getRefreshToken();

    boolean isAutoSync();

    void setSyncRequested(boolean value);

    void setShowHints(boolean value);

    boolean isOnboardingDone();

    void setDebugMode(boolean value);

    void setOnboardingDone(boolean value);

    void setCrashReporting(boolean value);

    boolean isFirstStart();

    void setCountry(String value);

    void setLastUpdated(long value);

    void setTrackingEnabled(boolean value);

    void setToken(String value);

    void setAutoSync(boolean value);

    void clearSession();

    void setBiometricEnabled(boolean value);

    void setSecureMode(boolean value);

    /**
     * logout, clear, clearSession, resetTokens and clearPasscode are separate operations, so a
     * caller must pick the one that matches the scope it needs.
     */
    void logout();

    boolean isAppUnlocked();
}
