package at.privatra.sdk.bluecodesdk.business.models

/**
 * Exception wrapping the message returned by the internal implementation as such.
 */
public class BCUiGenericError(override val message: String) : BCUiError()
