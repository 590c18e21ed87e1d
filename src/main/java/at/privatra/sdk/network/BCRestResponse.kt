/*
 * Carries a REST reply's status code and message, with the body and headers set by the
 * four-argument constructor or later.
 */
package at.privatra.sdk.network

class BCRestResponse(val responseCode: Int, val responseMessage: String?) {
  var responseBody: String? = null
  var responseHeader: Map<String, List<String>>? = null

  constructor(responseCode: Int, responseMessage: String?, responseBody: String?, responseHeader: Map<String, List<String>>?) :
          this(responseCode, responseMessage) {
    this.responseBody = responseBody
    this.responseHeader = responseHeader
  }

  fun getResponseHeaderEntry(key: String): List<String>? {
    // Yields null both when no headers are stored and when the key is missing.
    return if (responseHeader != null && responseHeader!!.containsKey(key)) {
      responseHeader!!.get(key)
    } else null
  }
}
