/*
 * Builds TLS socket factories and contexts for the REST client, with an optional client
 * certificate read from the Android Keystore for mutual TLS. createKeyManagers is the shared first
 * step: with no spec it returns null, otherwise it returns one key manager that serves the
 * certificate and key named in the spec. getSSLContext and getSSLSocketFactory pass that array
 * into TLSv1.2 setup with null trust managers, so the platform defaults decide which servers are
 * trusted. getTrustManager separately exposes the first default trust manager.
 */
package at.privatra.sdk.network

import android.content.ContentValues
import java.net.Socket
import java.security.KeyStore
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedKeyManager
import javax.net.ssl.X509TrustManager

class BCRestSSLSocketFactory
{
    @Throws(Exception::class)
    fun createKeyManagers(spec: BCRestRequestCertificateSpec?): Array<KeyManager>?
    {
        if (spec == null)
        {
            BCLog.d(TAG, "No client certificate set.")
            return null
        }

        // The AndroidKeyStore must be loaded, here with no parameter, before any entry can be
        // read.
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
                .apply { load(null) }
        // If either alias has no entry the cast of null fails and the exception leaves the method,
        // as declared by @Throws.
        val x509Certificate = keyStore.getCertificate(spec.clientCertificateAlias) as X509Certificate
        val privateKey = keyStore.getKey(spec.clientCertificatePrivateKeyAlias, null) as PrivateKey

        // Key manager that always presents the client certificate from the spec
        val x509km = object: X509ExtendedKeyManager()
        {
            // keyType and issuers are ignored, so the same alias is offered whatever the server
            // asks for.
            override fun chooseClientAlias(keyType: Array<String>, issuers: Array<Principal>?, socket: Socket): String? = spec.clientCertificateAlias

            // Only the client side of the handshake is served, so no server alias exists.
            override fun chooseServerAlias(keyType: String, issuers: Array<Principal>?, socket: Socket): String? = null

            override fun getCertificateChain(alias: String): Array<X509Certificate>?
            {
                // The chain has one element for any alias, so no intermediate certificates are
                // sent.
                return arrayOf(x509Certificate)
            }

            override fun getClientAliases(keyType: String, issuers: Array<Principal>?): Array<String>? = arrayOf(spec.clientCertificateAlias)

            override fun getPrivateKey(alias: String): PrivateKey?
            {
                // compareTo returning 0 means the strings are equal, so only the exact client
                // alias yields the key.
                if (alias.compareTo(spec.clientCertificateAlias) == 0)
                {
                    return privateKey
                }

                BCLog.e(ContentValues.TAG, "Failed to load private key with alias $alias")
                return null
            }

            override fun getServerAliases(keyType: String, issuers: Array<Principal>?): Array<String>? = null

        }

        val keyManagers = arrayOf<KeyManager>(x509km)
        BCLog.d(TAG, "Loaded client certificate.")

        return keyManagers
    }


    @Throws(Exception::class)
    fun getDefaultSSLSocketFactory(): SSLSocketFactory
    {
        // Null managers and random mean platform defaults, but the sockets are still limited to
        // TLSv1.2.
        return BCRestTLSSocketFactory(null, null, null)
    }


    @Throws(Exception::class)
    fun getSSLContext(spec: BCRestRequestCertificateSpec?): SSLContext
    {
        val sslContext = SSLContext.getInstance("TLSv1.2")
        sslContext.init(createKeyManagers(spec), null, null)

        return sslContext
    }


    @Throws(Exception::class)
    fun getSSLSocketFactory(spec: BCRestRequestCertificateSpec?): SSLSocketFactory
    {
        return BCRestTLSSocketFactory(createKeyManagers(spec), null, null)
    }


    @Throws(Exception::class)
    fun getTrustManager(): X509TrustManager?
    {
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system default trust store.
        tmf.init(null as KeyStore?)
        val trustManagers = tmf.trustManagers

        // The cast assumes the first default trust manager is an X509TrustManager.
        return if (trustManagers.isNotEmpty()) trustManagers[0] as X509TrustManager else null
    }


    companion object
    {
        private const val TAG = "BCRestSSLSocketFactory"
    }
}
