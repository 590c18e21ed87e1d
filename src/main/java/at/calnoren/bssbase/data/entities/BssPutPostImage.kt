/*
 * Holds the id of an uploaded image. The private setter means the id is only filled reflectively,
 * e.g. by gson. Equality, hashing and toString depend on the id alone.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName

class BssPutPostImage {
    @SerializedName("id")
    lateinit var id: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BssPutPostImage) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "BssPutPostImage(id=$id)"
}
