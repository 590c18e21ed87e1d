/*
 * Decodes the old layer's stored terms JSON into versions and an acceptance time. Every field
 * defaults to null, so missing keys decode as null.
 */
package at.calnoren.mpccore.repo.bssbasemigration

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.util.Date

/**
 * The accepted terms that the old data layer stored as JSON under BSS_TAC_CONTENT.
 */
@Serializable
data class BssTermsAndConditionsInfo(
    val termsVersion: String? = null,
    val privacyVersion: String? = null,
    @Serializable(with = DateSerializer::class) val timestamp: Date? = null,
) {
    companion object {
        /**
         * This own Json instance skips unknown keys and accepts lenient syntax, so extra stored
         * fields don't fail parse; malformed JSON still throws.
         */
        private val json = Json { ignoreUnknownKeys = true; isLenient = true }

        /**
         * Null for null input.
         */
        fun parse(value: String?): BssTermsAndConditionsInfo? =
            value?.let { json.decodeFromString(serializer(), it) }
    }
}
