package at.calnoren.mpccore.repo.models

/**
 * This type represents the operation for updating a custom image.
 */
sealed class MPCCustomImageOperation {
    class Keep(val imageId: String?) : MPCCustomImageOperation()
    /**
     * Update is a plain class, so its ByteArray is compared by identity, not content.
     */
    class Update(val cardImage: ByteArray) : MPCCustomImageOperation()
    object Delete : MPCCustomImageOperation()
}
