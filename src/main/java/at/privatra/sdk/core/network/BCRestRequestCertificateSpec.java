/*
 * Pairs the AndroidKeyStore alias of a client certificate with the alias of its private key;
 * BCRestSSLSocketFactory looks up both entries to present the certificate during the TLS
 * handshake.
 */
package at.privatra.sdk.core.network;

public class BCRestRequestCertificateSpec
{
    private String clientCertificateAlias;
    private String clientCertificatePrivateKeyAlias;

    public BCRestRequestCertificateSpec(String clientCertificateAlias, String clientCertificatePrivateKeyAlias)
    {
        this.clientCertificateAlias = clientCertificateAlias;
        this.clientCertificatePrivateKeyAlias = clientCertificatePrivateKeyAlias;
    }

    public String getClientCertificateAlias()
    {
        return clientCertificateAlias;
    }

    public String getClientCertificatePrivateKeyAlias()
    {
        return clientCertificatePrivateKeyAlias;
    }
}
