/*
 * Declares local persistence for TAC status and content, access, refresh and push tokens and the
 * advertising id, with suspend getters and setters and one call that clears everything.
 */
package at.calnoren.mpccore.local.settings

import at.calnoren.mpccore.local.models.TacContentLocal
import at.calnoren.mpccore.local.models.TacStatusLocal

interface MPCSettings {
    /**
     * Not suspending: it returns a flow of status values rather than a single read.
     */
    fun getTacStatus(): TacStatusFlow
    suspend fun getTacContent(): TacContentLocal?
    suspend fun getAccessToken(): String?
    suspend fun getRefreshToken(): String?
    suspend fun getPushToken(): String?
    suspend fun getAdvertisingId(): String?

    suspend fun setTacStatus(status: TacStatusLocal)
    suspend fun setTacContent(tacContent: TacContentLocal?)
    /**
     * In MPCSettingsImpl, a null argument removes the stored key instead of storing a value.
     */
    suspend fun setAccessToken(token: String?)
    suspend fun setRefreshToken(token: String?)
    suspend fun setPushToken(token: String?)
    suspend fun setAdvertisingId(id: String?)

    suspend fun clearAll()
}
