package at.privatra.sdk.bluecodesdk.business.models

/**
 * Outcome of an e-commerce payment, which decides the merchant page shown after it.
 */
internal enum class WebPaymentResultType { SUCCESS, ERROR, CANCEL }
