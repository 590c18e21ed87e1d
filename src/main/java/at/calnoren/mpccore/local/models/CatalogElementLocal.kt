/*
 * Describes a stored catalog element as the local layer exposes it, with an optional back image,
 * notes and item info list.
 */
package at.calnoren.mpccore.local.models

/**
 * Read-only properties, so callers cannot change an element through this interface.
 */
interface CatalogElementLocal {
    val customBackImage: ImageLocal?
    val customName: String?
    val itemInfoList: List<ItemInfoLocal>
    val notes: String?
    val publicId: String
    val type: String
}
