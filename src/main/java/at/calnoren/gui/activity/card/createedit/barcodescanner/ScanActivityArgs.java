/*
 * Static readers for the scan screen's Bundle, each returning the typed Parcelable under one key,
 * or null when the key is absent.
 */
package at.calnoren.gui.activity.card.createedit.barcodescanner;

import android.os.Bundle;

import at.calnoren.gui.activity.imagepicker.BsImagePickerConfig;
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage;

public final class ScanActivityArgs {
    public static Object getConfig(Bundle bundle) {
        // The typed getParcelable overload exists only from API 33, so callers must run on that
        // level or newer.
        return bundle.getParcelable("PARAM_CONFIG", BsImagePickerConfig.class);
    }

    public static Object getFixedImage(Bundle bundle) {
        return bundle.getParcelable("PARAM_FIXED_IMAGE", MPCCatalogElementImage.class);
    }
}
