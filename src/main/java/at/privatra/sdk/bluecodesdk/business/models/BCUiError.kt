package at.privatra.sdk.bluecodesdk.business.models

/**
 * Sealed, so every UI error subtype must be declared in this package and module.
 */
public sealed class BCUiError : Exception()
