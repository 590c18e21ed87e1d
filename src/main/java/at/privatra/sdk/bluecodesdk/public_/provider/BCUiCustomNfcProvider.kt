/*
 * Host-implemented tap-to-pay contract: the suspend functions report their outcomes through the
 * callbacks passed in rather than through return values. Only checkIsDefaultPaymentApp answers
 * directly. Implementations must stay serializable.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

import at.privatra.sdk.bluecodesdk.public_.models.BCUiNfcError
import java.io.Serializable

/**
 * Lets the host app pay by NFC (tap to pay) for the SDK's cards. Extends Serializable, so
 * implementations and the state they hold must be serializable too.
 */
interface BCUiCustomNfcProvider : Serializable {
    suspend fun cancelOnboarding(id: String?, onSuccess: () -> Unit, onFailure: () -> Unit)

    suspend fun cancelPayment(id: String?, onSuccess: () -> Unit, onFailure: () -> Unit)

    /**
     * The only non-suspending member, so it answers synchronously on the caller's thread.
     */
    fun checkIsDefaultPaymentApp(): Boolean

    suspend fun initialiseNfcWallet(onResult: (Boolean) -> Unit, onFailure: () -> Unit)

    suspend fun removeOnboardedContract(id: String?, onSuccess: () -> Unit, onFailure: () -> Unit)

    suspend fun reset()

    /**
     * Onboards the card for NFC payments; onResult receives the token id of the enrollment.
     */
    suspend fun startOnboarding(
        cardId: String, schemeId: String, activationToken: String,
        onSuccess: () -> Unit, onFailure: () -> Unit, onResult: (String) -> Unit,
    )

    /**
     * Failures arrive as a BCUiNfcError through onError, not through the plain onFailure callback
     * the other operations use.
     */
    suspend fun startPayment(id: String?, useBiometrics: Boolean, onSuccess: () -> Unit, onError: (BCUiNfcError) -> Unit)
}
