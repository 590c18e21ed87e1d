/*
 * Holds an image's size, colour and three URL variants as Gson reads them. The URL getters never
 * return the stored text directly. Each passes it through resolveUrl, which prefixes relative
 * paths with the app's base URL and marks URLs whose authenticationRequired flag is false.
 */
package at.calnoren.bssbase.data.entities

import at.calnoren.bssbase.data.AppPreferences
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BssImage() : BssJsonEntity(), Serializable {
    @SerializedName("urlLarge")
    var urlLarge: String? = null
        get() = field?.let { resolveUrl(it) }

    @SerializedName("urlMedium")
    var urlMedium: String? = null
        get() = field?.let { resolveUrl(it) }

    @SerializedName("urlSmall")
    var urlSmall: String? = null
        get() = field?.let { resolveUrl(it) }

    @SerializedName("id")
    var id: String? = null

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    @SerializedName("color")
    var color: String? = null

    @SerializedName("authenticationRequired")
    @get:JvmName("isAuthenticationRequired")
    var authenticationRequired: Boolean = false

    constructor(id: String) : this() {
        this.id = id
        this.width = 0
        this.height = 0
        this.color = null
        this.authenticationRequired = true
    }

    constructor(id: String, width: Int, height: Int) : this(id) {
        this.width = width
        this.height = height
    }

    /**
     * Only a value that does not start with http gets the base URL, and the marker is appended at
     * most once, so resolving an already resolved URL changes nothing. Example: with
     * authenticationRequired false, img/1 becomes the base URL + img/1 + authHeaderNotAllowed.
     */
    fun resolveUrl(url: String): String {
        var result = url
        if (!url.startsWith("http")) {
            result = AppPreferences.getBaseUrl() + url
        }

        // If the api requires the authentication header, don't use the special parameter
        return if (authenticationRequired || result.contains("authHeaderNotAllowed")) {
            result
        } else {
            result + "authHeaderNotAllowed"
        }
    }

    fun getUrl(): String? {
        return urlLarge
    }

    companion object {
        const val serialVersionUID = -7370013965559014022L
    }
}
