/*
 * Sealed Serializable base for the kinds of web page to open.
 */
package at.privatra.sdk.bluecodesdk.business.models

import java.io.Serializable

sealed class WebPageType : Serializable
