/*
 * A single optional value that gives the image as a URL string and may be null.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

/**
 * Lets the host set the image shown while the SDK's pages load.
 */
interface BCUiLoadingViewProvider {
    val loadingImageUrl: String?
}
