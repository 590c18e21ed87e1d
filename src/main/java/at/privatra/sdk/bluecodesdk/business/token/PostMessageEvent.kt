/*
 * Gson serializes each subclass as an object with a fixed type string and a payload. For example,
 * an Error becomes type "error" with a payload holding a code field. The constructor of each
 * subclass fixes its type string.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCSdkState
import com.google.gson.annotations.SerializedName

/**
 * A message the SDK posts to the main web page itself, not through the native core.
 */
sealed class PostMessageEvent(@SerializedName("type") val type: String) {
    class Error(@SerializedName("payload") val payload: PostMessageError) : PostMessageEvent("error")

    class ResponseSdkState(@SerializedName("payload") val payload: BCSdkState) : PostMessageEvent("responseSdkState")
}

/** An error code the web page shows. */
data class PostMessageError(@SerializedName("code") val code: String)
