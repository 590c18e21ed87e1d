package at.privatra.sdk.token

/**
 * Base of every error the token SDK reports through its callbacks or throws from its calls.
 */
open class BCTokenException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause)

/** No network connection is available for a request that needs one. */
class BCTokenNoNetworkException : BCTokenException("No network connection.")

/** A request failed for a reason the caller cannot act on. */
class BCTokenInternalException : BCTokenException("Internal error.")

/** The card is unknown to the backend, or was deleted. */
class BCTokenNoCardException : BCTokenException("No card.")

/** The card is in a state that does not allow the request. */
class BCTokenCardInvalidStateException : BCTokenException("Invalid card state.")

/** The SDK is in a state (for example SDK_NEW) that does not allow the request. */
class BCTokenNotAllowedException : BCTokenException("Not allowed in the current state.")

/** The secure storage is locked; unlock with the PIN first. */
class BCTokenSDKLockedException : BCTokenException("SDK is locked.")

/** The SDK has not been initialised. */
class BCTokenSDKNotInitializedException : BCTokenException("SDK is not initialized.")

