package at.calnoren.mpccore.local.utils;

import at.calnoren.mpccore.local.CleanUpPersistedImagesContinuation;
import at.calnoren.mpccore.local.ClearDatabaseContinuation;
import at.calnoren.mpccore.local.DeleteAllAndInsertCatalogElementsContinuation;
import at.calnoren.mpccore.local.models.ImageLocal;
import at.calnoren.mpccore.local.models.RetailerHintsLocal;

/**
 * The fetch methods use the suspend convention and return Object, while the put, save and delete
 * methods are plain void calls.
 */
public interface LocalDataStore {
    void deleteImage(String imageUrl);

    Object fetchCatalog(ClearDatabaseContinuation continuation);

    Object fetchItems(CleanUpPersistedImagesContinuation continuation);

    Object fetchRetailers(DeleteAllAndInsertCatalogElementsContinuation continuation);

    void putSetting(String key, String value);

    void saveImage(ImageLocal image);

    void saveRetailerHints(RetailerHintsLocal retailerHints);
}
