package at.calnoren.mpccore.repo.models.mpcCatalogElements;

import android.os.Parcelable;

import at.calnoren.mpccore.repo.models.MPCCatalogElementImage;
import at.calnoren.mpccore.repo.models.MPCImage;
import at.calnoren.mpccore.repo.models.MPCItemInfo;
import at.calnoren.mpccore.repo.models.mapping.MPCImageMappingKt;

import co.touchlab.kermit.a;
import co.touchlab.kermit.e;
import co.touchlab.kermit.f;
import co.touchlab.kermit.i;
import co.touchlab.kermit.j;

import java.util.List;

/**
 * A catalog element that can be put in a Bundle or Intent because it extends Parcelable.
 */
public interface MPCCatalogElement extends Parcelable {

    String getType();
    String getCustomName();
    String catalogElementDisplayName();
    String getPublicId();
    String getNotes();
    MPCCatalogElementImage getFrontImage();
    MPCCatalogElementImage getBackImage();
    MPCImage getCustomBackImage();
    List<MPCItemInfo> getItemInfoList();

    Companion COMPANION = Companion.INSTANCE;
    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() { }

        /**
         * Uses the fallback only when image is null. Returns null when both are null, so callers
         * must handle a missing image.
         */
        public final MPCCatalogElementImage getMPCCatalogElementImage$mpccore_release(MPCImage image, MPCImage fallback) {

            MPCImage usedImage = image != null ? image : fallback;
            // A missing image is not an error here. It is logged at debug level and ends in a null
            // result, not an exception.
            if (usedImage != null) {
                return MPCImageMappingKt.toMPCCatalogElementImage(usedImage);
            } else {
                a logger = i.c;
                String message = "There is no image to create a MPCCatalogElementImage property for id: " + ((image != null) ? image.getId() : null) + ".";
                String tag = e.b;
                j severity = j.Debug;
                // Log only if the configured minimum severity allows debug output
                if (((f) logger.b_3).a.compareTo(severity) <= 0) {
                    logger.a(severity, tag, null, message);
                }
                return null;
            }
        }
    }
}
