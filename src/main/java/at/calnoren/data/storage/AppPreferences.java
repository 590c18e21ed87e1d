/*
 * Declares the app's persisted settings: boolean flags for permission prompts and one-time
 * discovery hints, counters, long timestamps, account strings, passcode handling, sort preferences
 * and a login type. Most values come as a getter and setter pair. Some are write-only, some can
 * only be marked, and two counters are changed through increment and reset calls rather than
 * direct setting. Callers depend only on this interface, so storage keys and defaults belong to
 * the implementation.
 */
package at.calnoren.data.storage;

import at.calnoren.data.model.AccountType;

import java.util.List;

/**
 * Only the signatures are fixed here: default values, key names and threading are left to each
 * implementation, and refreshCache is the sole member with a body, an empty default.
 */
public interface AppPreferences {

    void clear();

    boolean isInitLibraries();

    void setInitLibraries(boolean value);

    String getInitInstallVersionName();

    void setInitInstallVersionName(String value);

    boolean isSignupInfoShown();

    void setSignupInfoShown(boolean value);

    boolean isShouldAskExtraBackgroundPermission();

    void setShouldAskExtraBackgroundPermission(boolean value);

    boolean isAddCatalogElementFabClicked();

    void setAddCatalogElementFabClicked(boolean value);

    boolean isAddCatalogElementDiscoveryShown();

    void setAddCatalogElementDiscoveryShown(boolean value);

    void setRatePopupCount(int value);

    int getRatePopupCount();

    /**
     * Bumps the count by one in a single call, so callers need not read, add one and write back
     * through setRatePopupCount themselves.
     */
    void incrementRatePopupCount();

    long getRatePopupFirstAppStart();

    void setRatePopupFirstAppStart(long value);

    boolean isInitialLocationPermissionRequest();

    void setInitialLocationPermissionRequest(boolean value);

    void setLocationPermissionDeniedPermanently(boolean value);

    boolean isLocationPermissionDeniedPermanently();

    void setDeniedBackgroundLocationPermission(boolean value);

    boolean isDeniedBackgroundLocationPermission();

    boolean isLocationPermissionSet();

    void setShouldAskNotificationPermission(boolean value);

    boolean isShouldAskNotificationPermission();

    /**
     * Takes no value: this and the other argument-less setters for camera, notifications and share
     * discovery only mark a state as reached, and the interface declares no call that sets any of
     * them back to false.
     */
    void setLocationPermissionSet();

    void setNotificationsPermissionSet();

    boolean isNotificationsPermissionSet();

    void setCameraPermissionSet();

    boolean isCameraPermissionSet();

    void setPrivatraUrlScheme(String value);

    String getPrivatraUrlScheme();

    /**
     * Takes a success flag while the matching getter returns a String status, so the mapping from
     * boolean to text lives in the implementation.
     */
    void recordMpcCoreMigration(boolean successful);

    String getMpcCoreMigrationStatus();

    boolean isHelpshiftInstalled();

    void setHelpshiftInstalled(boolean value);

    void setPrivatraPaymentFabDiscoveryShown(boolean value);

    boolean isPrivatraPaymentFabDiscoveryShown();

    boolean isCatalogElementInfoDiscoveryShown();

    void setCatalogElementInfoDiscoveryShown(boolean value);

    String getCatalogElementCreated();

    void setCatalogElementCreated(String value);

    /**
     * Failed passcode attempts have no setter; the count changes only by a step of one through
     * increment or by resetFailedPasscodeAttempts.
     */
    int getFailedPasscodeAttempts();

    void incrementFailedPasscodeAttempts();

    void resetFailedPasscodeAttempts();

    boolean isUserDeleted();

    void setUserDeleted(boolean value);

    boolean isUserInvalidated();

    void setUserInvalidated(boolean value);

    String getBaseUrl();

    void setBaseUrl(String value);

    long getLastSync();

    void setLastSync(long value);

    long getLastItemReadClean();

    void setLastItemReadClean(long value);

    long getLastItemSeenClean();

    void setLastItemSeenClean(long value);

    String getUsername();

    void setUsername(String value);

    /**
     * Write-only here: no password getter is declared, unlike the username above it.
     */
    void setPassword(String value);

    boolean isNeedSync();

    void setNeedSync(boolean value);

    boolean isShareDiscoveryShown();

    void setShareDiscoveryShown();

    void setAccountReminderShown(boolean value);

    boolean isAccountReminderShown();

    void setAccessCameraPermanentlyDenied(boolean value);

    boolean isAccessCameraPermanentlyDenied();

    boolean hasPasscode();

    String getLinkUrl();

    void setLinkUrl(String value);

    /**
     * Compares a candidate with the passcode stored by setPasscodePassword; hasPasscode reports
     * whether one is stored at all.
     */
    boolean checkPasscode(String password);

    void setPasscodePassword(String password);

    boolean isPasscodeDeleteData();

    void setPasscodeDeleteData(boolean value);

    void setLocationBasedNotificationsEnabled(boolean value);

    boolean isLocationBasedNotificationsEnabled();

    boolean isFingerprintEnabled();

    void setFingerprintEnabled(boolean value);

    boolean isSortAlphabetically();

    void setSortAlphabetically(boolean value);

    AccountType getLoginType();

    void setLoginType(AccountType value);

    List<String> getSortOrder();

    void setSortOrder(List<String> value);

    /**
     * The setter takes a boxed Long while the getter returns a primitive long, so the signature
     * allows null and its effect is left to the implementation.
     */
    void setCatalogElementSortOrderTimeStamp(Long value);

    long getCatalogElementSortOrderTimeStamp();

    boolean isCardOrderEmpty();

    void setCardOrderEmpty(boolean value);

    boolean isOnboardingInProgress();

    void setOnboardingInProgress(boolean value);

    /** The store reads through on every get, so there is no cache to refresh. */
    default void refreshCache() {}

    boolean isEmptyStateShown();

    void setEmptyStateShown(boolean value);

    /**
     * Write-only in this interface; no matching getter is declared.
     */
    void setLastRemovedElement(String value);

    /** The account's login token; empty while the user has none. */
    String getLoginToken();

    String getCachedData();

    void setCachedData(String value);

    boolean isColdStart();

    void setColdStart(boolean value);
}
