/*
 * Manages one key pair per alias in the Android Keystore and installs server CA and client
 * certificates under fixed aliases. The constructor calls ensureKeyPair, which keeps an existing
 * entry or else deletes and regenerates it through createKeyPair. getPublicKey forces a
 * regeneration when the certificate is missing. Every method opens the "AndroidKeyStore" instance
 * and calls load(null) before using it. Failures become TokenStorageException, with three
 * exceptions: hasKeyAlias and usesEcAlgorithm fall back to a default value, and createKeyPair
 * throws the provider exceptions directly.
 */
package at.privatra.sdk.token;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

public final class TokenKeyStore {
    public final String alias;
    /**
     * Set only by ensureKeyPair, and only when a new pair is generated. If the constructor finds
     * the alias already present, the field stays false even when an EC key was requested. That is
     * why usesEcAlgorithm reads the stored certificate first.
     */
    public boolean ecKey;

    public TokenKeyStore(String alias, boolean ecKey) throws TokenStorageException {
        this.alias = alias;
        this.ensureKeyPair(alias, false, ecKey);
    }

    /**
     * Parses the required current CA and an optional previous CA, then stores them under fixed
     * aliases, overwriting existing entries. A stream that is not X.509, or any keystore error,
     * becomes TokenStorageException.
     */
    public static void installServerCertificates(InputStream caInputStream, InputStream oldCaInputStream) throws TokenStorageException {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca;
            Certificate caOld = null;

            try {
                ca = cf.generateCertificate(caInputStream);
                BCLog.d("BCTokenSecureKeyStore", "Token SDK: at.privatra.sdk.token.BC_TOKEN_CA=" + ((X509Certificate) ca).getSubjectDN());

                if (oldCaInputStream != null) {
                    caOld = cf.generateCertificate(oldCaInputStream);
                    BCLog.d("BCTokenSecureKeyStore", "Token SDK: at.privatra.sdk.token.BC_TOKEN_CA-Old=" + ((X509Certificate) caOld).getSubjectDN());
                }
            } finally {
                // Both streams are closed in finally, so they are released even when parsing
                // throws.
                caInputStream.close();

                if (oldCaInputStream != null) {
                    oldCaInputStream.close();
                }
            }

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            keyStore.setCertificateEntry("at.privatra.sdk.token.BC_TOKEN_CA", ca);
            // Without an old CA, an earlier "-Old" entry is left in place rather than removed.
            if (caOld != null) {
                keyStore.setCertificateEntry("at.privatra.sdk.token.BC_TOKEN_CA-Old", caOld);
            }

            BCLog.d("BCTokenSecureKeyStore", "Token SDK: Refreshed server certificates.");
        } catch (Exception ex) {
            throw new TokenStorageException("Token SDK: Failed to set server certificate.", ex);
        }
    }

    /**
     * The PEM text is parsed from its UTF-8 bytes. The resulting certificate replaces whatever is
     * stored under the X-SIGNED alias.
     */
    public static void installClientCertificate(String pemCertificate) throws TokenStorageException {
        try {
            InputStream certificateStream = new ByteArrayInputStream(pemCertificate.getBytes(StandardCharsets.UTF_8));
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate ca = (X509Certificate) cf.generateCertificate(certificateStream);

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            keyStore.setCertificateEntry("at.privatra.sdk.token.BC_TOKEN_X-SIGNED", ca);

            BCLog.d("BCTokenSecureKeyStore", "Token SDK: Set new client certificate.");
        } catch (Exception ex) {
            throw new TokenStorageException("Token SDK: Failed to set client certificate.", ex);
        }
    }

    public static boolean hasKeyAlias(String alias) {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            return ks.containsAlias(alias);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Generates the pair under this.alias, not under the alias argument of ensureKeyPair. The two
     * agree only when ensureKeyPair is called with the field's value.
     */
    public final void createKeyPair(boolean ecKey) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, SignatureException {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // The self-signed certificate is valid from now for 30 years.
        end.add(Calendar.YEAR, 30);

        // The serial number and the subject CN both come from the alias, so the same alias always
        // yields the same serial.
        BigInteger serial = BigInteger.valueOf(Math.abs(alias.hashCode()));
        X500Principal subject = new X500Principal("CN=".concat(alias));
        KeyGenParameterSpec.Builder builder;
        if (ecKey) {
            kpg = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            // EC keys are P-256 and can only sign and verify. RSA decryption, as in unwrapAesKey,
            // needs the RSA variant.
            builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY);

            builder.setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_NONE, KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    .setKeySize(256);
        } else {
            // RSA keys are 2048 bits with exponent 65537 (F4). They allow both the PKCS#1 and OAEP
            // encryption paddings that unwrapAesKey can select. SHA-1 is among the digests because
            // "RSA/ECB/OAEPPadding" uses SHA-1 by default.
            builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY);

            builder.setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1, KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512, KeyProperties.DIGEST_NONE)
                    .setKeySize(2048);
        }

        builder.setCertificateSubject(subject)
                .setCertificateSerialNumber(serial)
                .setCertificateNotBefore(start.getTime())
                .setCertificateNotAfter(end.getTime());

        kpg.initialize(builder.build());
        kpg.generateKeyPair();
    }

    public final void ensureKeyPair(String alias, boolean forceNew, boolean ecKey) throws TokenStorageException {
        try {
            // Without forceNew, an existing alias is kept untouched. Otherwise the entry is
            // deleted (a no-op when absent) and regenerated. The check afterwards confirms the new
            // pair is really stored. The TokenStorageException thrown inside the try is caught
            // again and rewrapped by the outer catch.
            if (!forceNew && TokenKeyStore.hasKeyAlias(alias)) {
                return;
            }

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(alias);

            createKeyPair(ecKey);
            if (!TokenKeyStore.hasKeyAlias(alias)) {
                throw new TokenStorageException("Token SDK: Failed to generate new key pair.");
            }

            // The EC flag is recorded only after generation succeeded.
            this.ecKey = ecKey;
            BCLog.d("BCTokenSecureKeyStore", "Token SDK: Generated new key pair.");
        } catch (Exception ex) {
            throw new TokenStorageException("Token SDK: Failed to initialize key store.", ex);
        }
    }

    public final PublicKey getPublicKey() throws TokenStorageException {
        String alias = this.alias;

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            Certificate cert = keyStore.getCertificate(alias);
            // A missing certificate triggers a forced regeneration with the last recorded ecKey
            // flag, and the certificate is then read again. If it is still null, getPublicKey on
            // it fails and surfaces as TokenStorageException.
            if (cert == null) {
                ensureKeyPair(alias, true, this.ecKey);
                cert = keyStore.getCertificate(alias);
            }

            return cert.getPublicKey();
        } catch (Exception e) {
            throw new TokenStorageException("Token SDK: Failed to get public key.", e);
        }
    }

    public final PrivateKey getPrivateKey() throws TokenStorageException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

            keyStore.load(null);
            // The key is read without a password. If the alias is absent, KeyStore.getKey returns
            // null, and this method returns null too.
            return (PrivateKey) keyStore.getKey(alias, null);
        } catch (Exception e) {
            throw new TokenStorageException("Token SDK: Failed to get private key.", e);
        }
    }

    public final boolean usesEcAlgorithm() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
            // Certificate signature names such as "SHA256withECDSA" contain "EC", while RSA names
            // such as "SHA256withRSA" do not. On any error, including a missing certificate, the
            // ecKey field is used instead.
            return cert.getSigAlgName().contains("EC");
        } catch (Exception e) {
            return this.ecKey;
        }
    }
}
