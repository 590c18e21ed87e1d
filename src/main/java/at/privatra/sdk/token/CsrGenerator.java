/*
 * Creates a PKCS#10 certificate signing request for the key held by a SigningKeyStore and returns
 * it as PEM text. It first builds a fallback subject from "CN=", random characters and a UUID. It
 * then tries to replace that subject with the one on the certificate stored under a fixed Android
 * keystore alias. The request is signed with the store's private key using ECDSA or RSA over
 * SHA-256, chosen from the key type, and the PEM output is also written to the debug log.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.spongycastle.openssl.jcajce.Lib__JcaPEMWriter;
import at.privatra.sdk.token.libraries.org.spongycastle.operator.Lib__OperatorCreationException;
import at.privatra.sdk.token.libraries.org.spongycastle.operator.jcajce.Lib__JcaContentSignerBuilder;
import at.privatra.sdk.token.libraries.org.spongycastle.pkcs.Lib__PKCS10CertificationRequest;
import at.privatra.sdk.token.libraries.org.spongycastle.pkcs.jcajce.Lib__JcaPKCS10CertificationRequestBuilder;
import at.privatra.sdk.token.libraries.org.spongycastle.util.io.pem.Lib__PemObject;

import java.io.IOException;
import java.io.StringWriter;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Random;
import java.util.UUID;

import javax.security.auth.x500.X500Principal;

public final class CsrGenerator {
    /**
     * Characters for the random part of the fallback subject; nextInt(length) gives each position
     * an equal chance.
     */
    public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456879@$%^&*()!{}[]".toCharArray();

    public static String generateCsr(SigningKeyStore signingKeyStore) throws TokenStorageException, Lib__OperatorCreationException, IOException {
        String uuid = UUID.randomUUID().toString();
        // A UUID string is 36 characters, so this gives 64 - 39 = 25 random characters, and "CN="
        // + 25 + 36 comes to 64 characters.
        int length = 64 - (uuid.length() + 3);
        SecureRandom secureRandom = new SecureRandom();
        Random random = new Random();
        char[] cArr = new char[length];
        for (int i = 0; i < length; i++) {
            // Reseed from the secure source every 10 characters
            if (i % 10 == 0) {
                // With 25 characters this reseeds at i = 0, 10 and 20, so each run of up to ten
                // characters comes from a fresh secure seed.
                random.setSeed(secureRandom.nextLong());
            }
            char[] cArr2 = ALPHABET;
            cArr[i] = cArr2[random.nextInt(cArr2.length)];
        }
        // The pieces are passed in the order prefix, random part, UUID.
        String join = StringJoiner.join("CN=", new String(cArr), uuid);
        X500Principal x500Principal = new X500Principal(join);
        // Prefer the subject of the stored certificate; keep the random subject if it is unavailable
        try {
            signingKeyStore.getClass();
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // The Android keystore is initialised with load(null); it takes no stream or
                // password.
                keyStore.load(null);
                // If no certificate exists under the alias, getCertificate returns null, and the
                // resulting exception ends in the outer catch like any other failure.
                x500Principal = (X500Principal) ((X509Certificate) keyStore.getCertificate("at.privatra.sdk.token.BC_TOKEN_X-SIGNED")).getSubjectDN();
            } catch (Exception e) {
                throw new TokenStorageException("Token SDK: Failed to get subject DN.", e);
            }
        } catch (Exception unused) {
        }
        PublicKey publicKey2 = signingKeyStore.getPublicKey2();
        Lib__JcaPKCS10CertificationRequestBuilder lib__JcaPKCS10CertificationRequestBuilder = new Lib__JcaPKCS10CertificationRequestBuilder(x500Principal, publicKey2);
        // The signature algorithm has to match the key type, or signing with this private key
        // fails.
        Lib__JcaContentSignerBuilder lib__JcaContentSignerBuilder = signingKeyStore.usesEcAlgorithm() ? new Lib__JcaContentSignerBuilder("SHA256withECDSA") : new Lib__JcaContentSignerBuilder("SHA256withRSA");
        PrivateKey privateKey = signingKeyStore.getPrivateKey();
        Lib__PKCS10CertificationRequest build = lib__JcaPKCS10CertificationRequestBuilder.build(lib__JcaContentSignerBuilder.build(privateKey));
        Lib__PemObject lib__PemObject = new Lib__PemObject("CERTIFICATE REQUEST", build.getEncoded());
        StringWriter stringWriter = new StringWriter();
        Lib__JcaPEMWriter lib__JcaPEMWriter = new Lib__JcaPEMWriter(stringWriter);
        lib__JcaPEMWriter.writeObject(lib__PemObject);
        // The PEM writer buffers its output, so it is closed before toString to get the complete
        // text.
        lib__JcaPEMWriter.close();
        stringWriter.close();
        String stringWriter2 = stringWriter.toString();
        BCLog.d("BCTokenHttpsCertificateUtil", "CSR base64: " + stringWriter2);
        return stringWriter2;
    }
}
