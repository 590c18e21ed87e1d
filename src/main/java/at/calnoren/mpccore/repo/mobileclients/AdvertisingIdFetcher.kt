/*
 * Reads the stored advertising id from the repository's local data source.
 */
package at.calnoren.mpccore.repo.mobileclients

class AdvertisingIdFetcher(private val repo: MPCMobileClientsRepoImpl) {
    suspend operator fun invoke(): String? {
        return repo.localDataSource.getAdvertisingId()
    }
}
