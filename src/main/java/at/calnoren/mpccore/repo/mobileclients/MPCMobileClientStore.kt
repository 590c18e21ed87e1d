package at.calnoren.mpccore.repo.mobileclients

interface MPCMobileClientStore {
    /**
     * fetchMobileClient may yield null; callers must handle a missing client.
     */
    suspend fun fetchMobileClient(): MPCMobileClient?
    suspend fun updateMobileClient(shouldForce: Boolean)

    var advertisingId: String?
    var pushToken: String?
}
