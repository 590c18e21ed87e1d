/*
 * Holds the login token returned by the backend. Equality and hashing depend only on that token,
 * so any two instances with the same or both-null tokens are equal.
 */
package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BssMobilePocketLoginToken : BssJsonEntity(), Serializable {

    @SerializedName("loginToken")
    val loginToken: String? = null

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is BssMobilePocketLoginToken -> false
        loginToken != other.loginToken -> false
        else -> true
    }

    override fun hashCode(): Int = loginToken?.hashCode() ?: 0

    /**
     * Replaces the JSON rendering inherited from BssJsonEntity with a fixed text form that
     * includes the raw token value.
     */
    override fun toString(): String = "BssMobilePocketLoginToken(loginToken=$loginToken)"

    companion object {
        const val serialVersionUID = -4299577598408226014L
    }
}
