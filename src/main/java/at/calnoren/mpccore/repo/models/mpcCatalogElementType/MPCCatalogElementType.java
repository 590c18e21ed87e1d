package at.calnoren.mpccore.repo.models.mpcCatalogElementType;

import at.calnoren.mpccore.repo.models.MPCImage;
import at.calnoren.mpccore.repo.models.MPCRetailerHints;

import java.util.List;

/**
 * Shared read-only view of a catalog element type. The retailer hints, keywords and front image
 * come with it.
 */
public interface MPCCatalogElementType {

    String getName();
    String getPublicId();
    String getType();
    MPCRetailerHints getRetailerHints();
    List<String> getKeywords();
    MPCImage getFrontImage();
}
