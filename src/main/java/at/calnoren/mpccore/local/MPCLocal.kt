package at.calnoren.mpccore.local

import at.calnoren.mpccore.local.config.LocalConfig
import at.calnoren.mpccore.local.models.CardLocal
import at.calnoren.mpccore.local.models.InsuranceLocal
import at.calnoren.mpccore.local.models.LogLocal
import at.calnoren.mpccore.local.models.MobileClientLocal
import at.calnoren.mpccore.local.models.TacContentLocal
import at.calnoren.mpccore.local.models.TacStatusLocal
import at.calnoren.mpccore.local.models.import_.ImportDataLocal
import kotlinx.coroutines.flow.Flow

/**
 * The local side of the core: settings, the SqlDelight tables and the image files.
 */
interface MPCLocal {
    //region config
    fun updateConfiguration(config: LocalConfig)

    suspend fun reset()

    suspend fun importData(data: ImportDataLocal)
    //endregion

    //region settings
    suspend fun getAccessToken(): String?

    suspend fun saveAccessToken(accessToken: String?)

    suspend fun getRefreshToken(): String?

    suspend fun saveAuthentication(refreshToken: String)

    suspend fun getPushToken(): String?

    suspend fun savePushToken(pushToken: String?)

    suspend fun getAdvertisingId(): String?

    suspend fun saveAdvertisingId(advertisingId: String?)

    fun getTacStatus(): Flow<TacStatusLocal>

    suspend fun insertTacStatus(tacStatus: TacStatusLocal)

    suspend fun getTacContent(): TacContentLocal?

    suspend fun insertTacContent(tacContent: TacContentLocal?)
    //endregion

    //region catalog elements
    suspend fun deleteAllAndInsertCatalogElements(catalogElements: List<Any>)

    val cards: Flow<List<CardLocal>>

    suspend fun getCard(id: String): CardLocal?

    suspend fun getCardsByTypeId(typeId: String): List<CardLocal>

    suspend fun insertOrUpdateCard(card: CardLocal)

    suspend fun deleteCard(cardId: String)

    val insurances: Flow<List<InsuranceLocal>>

    suspend fun getInsurance(id: String): InsuranceLocal?

    suspend fun getInsurancesByTypeId(typeId: String): List<InsuranceLocal>

    suspend fun insertOrUpdateInsurance(insurance: InsuranceLocal)

    suspend fun deleteInsurance(id: String)
    //endregion

    //region mobile client
    suspend fun fetchMobileClient(): MobileClientLocal?

    suspend fun insertMobileClient(mobileClient: MobileClientLocal)
    //endregion

    //region logs
    val logs: Flow<List<LogLocal>>

    suspend fun insertNewLog(log: LogLocal)

    suspend fun deleteLogs(logs: List<LogLocal>)
    //endregion

    //region configurations
    val configurations: Flow<List<Pair<String, String>>>

    suspend fun replaceConfigurations(configurations: List<Pair<String, String>>)
    //endregion

    //region images
    suspend fun exists(name: String): Boolean

    suspend fun getImage(path: String): ByteArray?

    suspend fun saveImage(name: String, bytes: ByteArray)

    suspend fun deleteUnusedImages()
    //endregion
}
