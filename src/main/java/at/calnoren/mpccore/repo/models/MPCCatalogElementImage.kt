package at.calnoren.mpccore.repo.models

import android.os.Parcelable

import at.calnoren.mpccore.repo.models.mapping.toMPCModel
import at.calnoren.mpccore.repo.utils.ServiceLocator
import kotlinx.parcelize.Parcelize

@Parcelize
data class MPCCatalogElementImage(
    internal val id: String,
    val width: Int,
    val height: Int,
    val color: String,
    internal val urlSmall: String,
    internal val urlMedium: String,
    internal val urlLarge: String,
    internal val authenticationRequired: Boolean,
) : Parcelable {

    /**
     * Checks whether the image is already persisted, either returns the previously persisted bytes, or syncs the image, persists it and then returns the bytes.
     *
     * @return Returns an image as byte array, or null if no persisted image can be read.
     */
    suspend fun getImage(): ByteArray? {
        ensureLocalImagePersistence()
        // Reads under the same "$id.png" key that isPersisted checks, so the two keys must stay in
        // sync.
        return ServiceLocator.local.getImage("$id.png")
    }

    suspend fun isPersisted(): Boolean {
        return ServiceLocator.local.exists("$id.png")
    }

    private suspend fun ensureLocalImagePersistence() {
        // Returns early when the key is present, so the sync runs only for images not yet stored.
        if(isPersisted()) {
            return
        }

        ServiceLocator.imageRepository.syncImage(this.toMPCModel())
    }
}
