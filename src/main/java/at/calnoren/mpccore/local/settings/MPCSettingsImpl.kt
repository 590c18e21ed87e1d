/*
 * Implements MPCSettings on top of a FlowSettings store and keeps each value as a string under a
 * fixed key from the companion object. Tokens and the advertising id are written through
 * putOrRemove, so setting null deletes the key and the matching getter then returns null. TAC
 * content is stored as JSON text and decoded again on every read. TAC status is exposed as a
 * TacStatusFlow over the raw string flow.
 */
package at.calnoren.mpccore.local.settings

import at.calnoren.mpccore.local.models.TacContentLocal
import at.calnoren.mpccore.local.models.TacStatusLocal
import co.touchlab.kermit.Logger
import com.russhwolf.settings.coroutines.FlowSettings
import com.russhwolf.settings.coroutines.SuspendSettings
import kotlinx.serialization.json.Json

class MPCSettingsImpl(private val settings: FlowSettings): MPCSettings {
    companion object {
        private const val ACCESS_TOKEN = "ACCESS_TOKEN"
        private const val REFRESH_TOKEN = "REFRESH_TOKEN"
        private const val PUSH_TOKEN = "PUSH_TOKEN"
        private const val TAC_STATUS = "TAC_STATUS"
        private const val TAC_CONTENT = "TAC_CONTENT"
        private const val ADVERTISING_ID = "ADVERTISING_ID"
    }

    /**
     * Removes every key in the store, so afterwards getTacStatus falls back to NOT_ACCEPTED and
     * all other getters return null.
     */
    override suspend fun clearAll() {
        settings.clear()
    }

    /**
     * If no status has been saved, the flow uses the NOT_ACCEPTED string as its default, so
     * TacStatusFlow always receives a non-null value to map.
     */
    override fun getTacStatus(): TacStatusFlow = TacStatusFlow(settings.getStringFlow(TAC_STATUS, TacStatusLocal.NOT_ACCEPTED.toString()))

    override suspend fun setAccessToken(token: String?) {
        putOrRemove(settings, ACCESS_TOKEN, token)
    }

    override suspend fun getTacContent(): TacContentLocal? {
        try {
            val jsonStr = settings.getStringOrNull(TAC_CONTENT) ?: return null
            return Json.decodeFromString(TacContentLocal.serializer(), jsonStr)
        } catch (e: IllegalArgumentException) {
            // kotlinx.serialization decoding errors extend IllegalArgumentException, so malformed
            // or incompatible stored JSON is logged and read as null instead of failing the
            // caller.
            Logger.e("Error during decoding JSON", e)
        }
        return null
    }

    override suspend fun setTacContent(tacContent: TacContentLocal?) {
        if (tacContent != null) {
            // Encoding uses the same serializer that getTacContent decodes with, so the stored
            // text reads back as the same structure.
            val jsonElement = Json.encodeToJsonElement(TacContentLocal.serializer(), tacContent)
            settings.putString(TAC_CONTENT, jsonElement.toString())
        } else {
            settings.remove(TAC_CONTENT)
        }
    }

    override suspend fun setPushToken(token: String?) {
        putOrRemove(settings, PUSH_TOKEN, token)
    }

    override suspend fun setRefreshToken(token: String?) {
        putOrRemove(settings, REFRESH_TOKEN, token)
    }

    override suspend fun setAdvertisingId(id: String?) {
        putOrRemove(settings, ADVERTISING_ID, id)
    }

    override suspend fun getAccessToken(): String? = settings.getStringOrNull(ACCESS_TOKEN)

    override suspend fun getAdvertisingId(): String? = settings.getStringOrNull(ADVERTISING_ID)

    override suspend fun getPushToken(): String? = settings.getStringOrNull(PUSH_TOKEN)

    override suspend fun setTacStatus(status: TacStatusLocal) {
        settings.putString(TAC_STATUS, status.toString())
    }

    override suspend fun getRefreshToken(): String? = settings.getStringOrNull(REFRESH_TOKEN)

    // Stores the value under the key, or removes the key when the value is null.
    private suspend fun putOrRemove(settings: SuspendSettings, key: String, value: String?) {
        if (value != null) {
            settings.putString(key, value)
        } else {
            settings.remove(key)
        }
    }
}
