/*
 * Granted means every requested permission is held; a refusal or a cancelled reason dialog gives
 * denied.
 */
package at.privatra.sdk.ui;

/**
 * The outcome of a permission request made through PermissionHelper.
 */
public interface PermissionCallback {

    void onPermissionGranted();

    void onPermissionDenied();
}
