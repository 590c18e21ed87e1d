package at.calnoren.mpccore.local.models;

import java.util.List;

/**
 * Getters only, so callers cannot change an element through this interface.
 */
public interface CatalogElementLocal {
    ImageLocal getCustomBackImage();

    String getCustomName();

    List<ItemInfoLocal> getItemInfoList();

    String getNotes();

    String getPublicId();

    String getType();
}
