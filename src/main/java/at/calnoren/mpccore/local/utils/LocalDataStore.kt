/*
 * Declares the image and retailer hint storage operations. Deleting an image and putting or saving
 * records are plain calls, while listing ids, clearing and cleaning up suspend.
 */
package at.calnoren.mpccore.local.utils

import at.calnoren.mpccore.local.models.ImageLocal
import at.calnoren.mpccore.local.models.RetailerHintsLocal

/**
 * The image and retailer hint bookkeeping that the card and insurance databases share.
 */
interface LocalDataStore {
    fun deleteImage(id: String)

    suspend fun getAllStoredImageIds(): List<String>

    suspend fun clearRetailerAndCardImageDatabase()

    suspend fun cleanUpStoredRetailerHints()

    fun putSetting(retailerId: String, logoHash: String?)

    fun saveImage(local: ImageLocal)

    fun saveRetailerHints(local: RetailerHintsLocal)
}
