package at.privatra.sdk.bluecodesdk.business.models

import android.net.Uri

/**
 * A merchant app's request (barcode, payment or mini app) that arrived through the URL scheme.
 */
data class MCommerceData(val uri: Uri)
