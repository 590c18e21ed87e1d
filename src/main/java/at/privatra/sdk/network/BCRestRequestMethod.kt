package at.privatra.sdk.network

/**
 * HTTP method of a [BCRestRequest]; value is the method sent on the connection. FORM_ENCODED posts
 * a form body.
 */
enum class BCRestRequestMethod(val value: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    FORM_ENCODED("POST")
}
