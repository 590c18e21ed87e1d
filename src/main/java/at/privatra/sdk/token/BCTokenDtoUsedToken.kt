/*
 * Holds a used token's id and timestamp, filled by Gson through the serialized field names.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName
import java.util.Date

data class BCTokenDtoUsedToken internal constructor(
        @SerializedName("id")
        val id: String?,

        @SerializedName("timestamp")
        val timestamp: Date?
)
