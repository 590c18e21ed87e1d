/*
 * Enumerates outcomes of a reusable merchant token confirmation, serialized by Gson under
 * camel-case names, with a converter from status strings.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

enum class ReuseableMerchantTokenConfirmationResultType {
    @SerializedName("approved")
    APPROVED,
    @SerializedName("declined")
    DECLINED,
    @SerializedName("canceledByUser")
    CANCELED_BY_USER,
    @SerializedName("timeout")
    TIMEOUT,
    @SerializedName("unknownActionType")
    UNKNOWN_ACTION_TYPE;

    companion object {
        /**
         * Any string other than the two recurring_token values yields UNKNOWN_ACTION_TYPE;
         * CANCELED_BY_USER and TIMEOUT are never returned.
         */
        fun toDto(value:String) : ReuseableMerchantTokenConfirmationResultType {
            return when(value) {
                "recurring_token_confirmed" ->  APPROVED
                "recurring_token_declined" ->  DECLINED
                else -> UNKNOWN_ACTION_TYPE
            }
        }
    }
}
