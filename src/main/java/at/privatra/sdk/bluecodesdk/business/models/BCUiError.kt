package at.privatra.sdk.bluecodesdk.business.models

/**
 * Sealed, so every UI error subtype must be declared in this package and module.
 */
public sealed class BCUiError : Exception()

/** No network connection was available. */
public object BCUiNetworkError : BCUiError()

/** A URL the SDK needed could not be had or was not valid. */
public object BCUiInvalidUrlError : BCUiError()

/** A page answered with an HTTP error. */
public object BCUiHttpError : BCUiError()

/** The location permission was denied. */
public object BCUiLocationPermissionError : BCUiError()
