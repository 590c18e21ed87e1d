package at.privatra.sdk.network

/** Aliases of the client certificate and its private key. */
class BCRestRequestCertificateSpec(
    val clientCertificateAlias: String,
    val clientCertificatePrivateKeyAlias: String
)
