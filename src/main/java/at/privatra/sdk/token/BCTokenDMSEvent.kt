/*
 * Maps an event type and its JSON payload to the matching typed event, each carrying its card id.
 */
package at.privatra.sdk.token

import org.json.JSONObject

sealed class BCTokenDMSEvent(open val cardId: String) {

    companion object {

        /**
         * With no else branch, each new type value needs a branch here.
         */
        fun fromJson(type: BCTokenDMSType, eventData: JSONObject?): BCTokenDMSEvent? {
            return when (type) {
                BCTokenDMSType.CONFIRMATION_REQUEST -> BCTokenDMSAuthorizationConfirmationRequest.fromJson(eventData)
                BCTokenDMSType.APPROVED -> BCTokenDMSAuthorizationSuccessful.fromJson(eventData)
                // A user decline returns null whatever the payload holds.
                BCTokenDMSType.DECLINED_BY_USER -> null
                BCTokenDMSType.DECLINED_GENERAL -> BCTokenDMSAuthorizationFailed.fromJson(eventData)
                BCTokenDMSType.DECLINED_ISSUER_NOT_SUPPORTED -> BCTokenDMSAuthorizationDeclined.fromJson(eventData)
                BCTokenDMSType.DECLINED_CONFIRMATION_TIMEOUT -> BCTokenDMSAuthorizationTimeout.fromJson(eventData)
            }
        }
    }
}
