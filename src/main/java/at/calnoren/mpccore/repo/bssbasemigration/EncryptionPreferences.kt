package at.calnoren.mpccore.repo.bssbasemigration

object EncryptionPreferences : BssPreferenceStore() {
    // Stored secret from which the encryption key is derived.
    const val ENCRYPTION_SECRET = "BSS_ENCRYPTION_SECRET"
    // Update to encryption done?
    val ENCRYPTION_UPDATE_DONE = "BSS_ENCRYPTION_UPDATE_DONE"
    // Use Hardcoded key instead of keystore?
    val USES_HARDCODED_KEY = "BSS_USES_HARDCODED_KEY_ENCRYPTION"
    // Install version; from 110 on the key is taken from the Android KeyStore.
    val INIT_INSTALL_CAUSING_VERSION = "BSS_INIT_INSTALL_VERSION"
    // The decrypted secret's bytes are used as key directly instead of being Base64-decoded.
    val USES_HARDCODED_KEY_WITHOUT_ENCODING = "USES_HARDCODED_ENC_KEY_WITHOUT_ENCODING"

    /**
     * apply() writes to disk in the background, but later reads from the same preferences see the
     * value at once; a null secret removes the entry.
     */
    fun saveSecret(secret: String?) {
        val editor = this.preferences!!.edit()
        editor.putString(ENCRYPTION_SECRET, secret)
        editor.apply()
    }
}
