package at.calnoren.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import at.calnoren.data.BundleSettings;

public class FingerprintUtil {
    /**
     * checks if fingerprint authentication is available
     * @param context used to check the permission and get the fingerprint manager
     * @return true if a fingerprint reader is detected and at least one fingerprint is registered
     */
    public static boolean isFingerprintAuthAvailable(Context context) {
        // The version check comes first so the API 23 fingerprint calls are never reached on older
        // devices.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                && provideFingerprintManager(context).isHardwareDetected()
                && provideFingerprintManager(context).hasEnrolledFingerprints();
    }

    /**
     * Returns the user's stored setting only; it does not check hardware or enrolled fingerprints.
     */
    public static boolean isPrivatraFingerprintEnabled() {
        return BundleSettings.isPrivatraFingerprintEnabled();
    }

    /**
     * Only valid on API 23 and later; callers must check the version first.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static FingerprintManager provideFingerprintManager(Context context) {
        return context.getSystemService(FingerprintManager.class);
    }
}
