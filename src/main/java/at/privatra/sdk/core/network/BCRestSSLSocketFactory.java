/*
 * Builds TLS socket factories and contexts for REST calls, combining the system's trust managers
 * with an optional client-certificate key manager read from the AndroidKeyStore. Trust managers
 * are created once per instance on first need and then reused. Key managers are built anew on
 * every call from the given BCRestRequestCertificateSpec. A null spec gives no key managers, so no
 * client certificate is offered.
 */
package at.privatra.sdk.core.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509TrustManager;

public class BCRestSSLSocketFactory
{
    /**
     * Filled lazily by getOrCreateTrustManagers; null means not yet loaded.
     */
    private TrustManager[] trustManagers = null;

    public SSLSocketFactory getSSLSocketFactory(final BCRestRequestCertificateSpec certificateSpec) throws CertificateException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyManagementException, KeyStoreException, IOException
    {
        return new BCRestSocketFactory(createKeyManagers(certificateSpec), getOrCreateTrustManagers());
    }

    public SSLContext getSSLContext(final BCRestRequestCertificateSpec certificateSpec) throws CertificateException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyManagementException, KeyStoreException, IOException
    {
        // Requests the "TLS" protocol and passes null for the SecureRandom, letting the provider
        // choose its default source.
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(createKeyManagers(certificateSpec), getOrCreateTrustManagers(), null);
        return ctx;
    }

    public SSLSocketFactory getDefaultSSLSocketFactory() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, KeyManagementException
    {
        // Null key managers here mean the factory carries no client certificate.
        return new BCRestSocketFactory(null, getOrCreateTrustManagers());
    }

    public X509TrustManager getTrustManager() throws NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException
    {
        TrustManager[] trustManagers = getOrCreateTrustManagers();
        if (trustManagers.length > 0)
        {
            // The cast assumes the first manager is an X509TrustManager; an empty array yields
            // null instead.
            return (X509TrustManager)trustManagers[0];
        }
        else
        {
            return null;
        }
    }

    private TrustManager[] getOrCreateTrustManagers() throws NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException
    {
        if (trustManagers == null)
        {
            // Trust managers backed by the system's trusted certificates
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CA store.
            factory.init((KeyStore) null);
            trustManagers = factory.getTrustManagers();

            BCLogger.info("BCRestSSLSocketFactory", "Loaded new trust managers.");
        }
        return trustManagers;
    }

    private KeyManager[] createKeyManagers(final BCRestRequestCertificateSpec certificateSpec) throws NoSuchAlgorithmException, UnrecoverableKeyException, KeyStoreException, IOException, CertificateException
    {
        if (certificateSpec == null)
        {
            BCLogger.info("BCRestSSLSocketFactory", "No client certificate set.");
            return null;
        }

        // The keystore must be loaded before entries can be read; AndroidKeyStore takes no stream
        // or password, hence null.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        final X509Certificate clientCertificate = (X509Certificate)keyStore.getCertificate(certificateSpec.getClientCertificateAlias());
        // Keys in AndroidKeyStore carry no password, so null is passed; both lookups return null
        // when an alias is absent.
        final PrivateKey privateKey = (PrivateKey)keyStore.getKey(certificateSpec.getClientCertificatePrivateKeyAlias(), null);

        // Always offers the single certificate from the spec, whatever key types or issuers the
        // server asks for. The server-side methods return null because this manager only acts for
        // the client.
        KeyManager keyManager = new X509ExtendedKeyManager() {
            @Override
            public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
                return certificateSpec.getClientCertificateAlias();
            }

            @Override
            public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
                return null;
            }

            @Override
            public X509Certificate[] getCertificateChain(String alias) {
                // The chain holds just this one certificate, with no intermediates, for any alias
                // asked.
                return new X509Certificate[]{ clientCertificate };
            }

            @Override
            public String[] getClientAliases(String keyType, Principal[] issuers) {
                return new String[]{ certificateSpec.getClientCertificateAlias() };
            }

            @Override
            public String[] getServerAliases(String keyType, Principal[] issuers) {
                return null;
            }

            @Override
            public PrivateKey getPrivateKey(String alias) {
                // The key is released only for the certificate alias, which chooseClientAlias
                // returns; any other alias gets null.
                if (alias.compareTo(certificateSpec.getClientCertificateAlias()) == 0)
                {
                    return privateKey;
                }
                else
                {
                    BCLogger.warn("ContentValues", "Failed to load private key with alias " + alias);
                    return null;
                }
            }
        };
        BCLogger.info("BCRestSSLSocketFactory", "Loaded client certificate.");

        return new KeyManager[]{ keyManager };
    }
}
