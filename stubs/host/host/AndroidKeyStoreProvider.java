/*
 * Keeps secret keys in a map owned by the registered provider instance. The KeyStore and
 * KeyGenerator services both reach that map through Security.getProvider, so they see the same
 * entries. Reinstalling the provider at each app setup drops every key.
 */
package host;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Stand-in for the device's key store: the JCA provider "AndroidKeyStore" that Android installs in
 * every app process, and that Robolectric lacks. Keys live in memory; each app start under
 * Robolectric gets an empty store ({@link Installer}, registered in src/test/resources/META-INF/services). Services: KeyStore "AndroidKeyStore" (loaded with null; secret keys by alias)
 * and KeyGenerator "AES" (initialised with a KeyGenParameterSpec, whose alias names the new key).
 */
public final class AndroidKeyStoreProvider extends Provider {

    private final Map<String, Key> deviceKeys = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "Device key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesKeyGenerator.class.getName());
    }

    private static Map<String, Key> deviceKeys() {
        return ((AndroidKeyStoreProvider) Security.getProvider("AndroidKeyStore")).deviceKeys;
    }

    /** Installs an empty key store as each app process starts. */
    public static final class Installer implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return deviceKeys().get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            deviceKeys().put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("Only keys of this device are stored.");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("No certificates are stored.");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            deviceKeys().remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(deviceKeys().keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return deviceKeys().containsKey(alias);
        }

        @Override
        public int engineSize() {
            return deviceKeys().size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return deviceKeys().containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The device's key store is not exported.");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("The device's key store is loaded with null.");
            }
        }
    }

    /** AES keys made in the store under the alias of their KeyGenParameterSpec. */
    public static final class AesKeyGenerator extends KeyGeneratorSpi {
        private String alias;
        /**
         * Keys default to 256 bits here. Android's AndroidKeyStore AES generator uses 128 when the
         * spec gives no size.
         */
        private int size = 256;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("A KeyGenParameterSpec is needed.");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                // android.security.keystore.KeyGenParameterSpec, of the app's class loader
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                int keySize = (int) params.getClass().getMethod("getKeySize").invoke(params);
                if (keySize > 0) {
                    size = keySize;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("A KeyGenParameterSpec is needed.", e);
            }
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("A KeyGenParameterSpec is needed.");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[size / 8];
            new SecureRandom().nextBytes(bytes);
            // The key bytes can be read through getEncoded here. In Android's AndroidKeyStore,
            // secret key material stays inside the store and getEncoded gives null.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            deviceKeys().put(alias, key);
            return key;
        }
    }
}
