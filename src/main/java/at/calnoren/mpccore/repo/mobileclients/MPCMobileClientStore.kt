package at.calnoren.mpccore.repo.mobileclients

interface MPCMobileClientStore {
    /**
     * Registers a mobile client with the backend on first use and returns its id.
     */
    suspend fun getOrCreateMobileClientId(): String

    suspend fun updateMobileClientIfNeeded(shouldForce: Boolean)

    fun getMobileClientId(): String?

    fun setAdvertisingId(advertisingId: String)

    fun getPushToken(): String?

    fun setPushToken(pushToken: String)
}
