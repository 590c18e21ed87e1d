/*
 * Holds one REST call's URL, method, headers, parameters and optional client certificate spec.
 */
package at.privatra.sdk.network

class BCRestRequest @JvmOverloads constructor(
  val url: String?,
  val method: BCRestRequestMethod,
  val headers: LinkedHashMap<String, String>?,
  val params: LinkedHashMap<String, out Any?>?,
  val certificateSpec: BCRestRequestCertificateSpec? = null
)
