/*
 * Static helpers for the Class-typed Parcelable lookups on Intent and Bundle and for a
 * PackageInfoFlags value of zero. Each lookup returns Object, so callers must cast the result,
 * which is null when the key is absent.
 */
package at.calnoren.gui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import at.calnoren.gui.activity.tabs.FragmentEnum;
import at.calnoren.mpccore.barcode.MPCBarcodeImage;

public final class IntentExtras {
    public static PackageManager.PackageInfoFlags packageInfoFlags () {
        return PackageManager.PackageInfoFlags.of((long) 0);
    }

    public static Object barcodeImage (Intent barcodeImage) {
        return barcodeImage.getParcelableExtra("BARCODEIMAGE", MPCBarcodeImage.class);
    }

    public static Object currentFragment (Bundle currentFragment) {
        return currentFragment.getParcelable("KEY_CURRENT_FRAGMENT_NAV", FragmentEnum.class);
    }
}
