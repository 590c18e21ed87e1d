/*
 * Reports whether a database connection was established, with an optional error message for
 * failures.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DatabaseConnectionDto(
    @SerializedName("isEstablished")
    val isEstablished: Boolean,
    @SerializedName("errorMessage")
    val errorMessage: String?,
)
