package at.calnoren.mpccore.local

import at.calnoren.mpccore.local.config.LocalConfig
import at.calnoren.mpccore.local.database.cards.MPCCardsDatabase
import at.calnoren.mpccore.local.database.configurations.MPCConfigurationsDatabase
import at.calnoren.mpccore.local.database.insurances.MPCInsurancesDatabase
import at.calnoren.mpccore.local.database.logs.MPCLogsDatabase
import at.calnoren.mpccore.local.database.mobileclients.MPCMobileClientsDatabase
import at.calnoren.mpccore.local.filesystem.LocalFileStore
import at.calnoren.mpccore.local.import_.MPCImport
import at.calnoren.mpccore.local.models.CardLocal
import at.calnoren.mpccore.local.models.InsuranceLocal
import at.calnoren.mpccore.local.models.LogLocal
import at.calnoren.mpccore.local.models.MobileClientLocal
import at.calnoren.mpccore.local.models.TacContentLocal
import at.calnoren.mpccore.local.models.TacStatusLocal
import at.calnoren.mpccore.local.models.import_.ImportDataLocal
import at.calnoren.mpccore.local.settings.MPCSettings
import at.calnoren.mpccore.local.utils.LocalDataStore
import kotlinx.coroutines.flow.Flow

/**
 * Implements MPCLocal by handing each call to the settings, the databases, the file store or the
 * importer. Writes that change cards or insurances also prune image files afterwards.
 */
class LocalDataRepository(
    private val settings: MPCSettings,
    private val mobileClientsDatabase: MPCMobileClientsDatabase,
    private val cardsDatabase: MPCCardsDatabase,
    private val insurancesDatabase: MPCInsurancesDatabase,
    private val configurationsDatabase: MPCConfigurationsDatabase,
    private val logsDatabase: MPCLogsDatabase,
    private val fileSystem: LocalFileStore,
    private val utils: LocalDataStore,
    private val importer: MPCImport
) : MPCLocal {
    /**
     * Updates the configuration
     */
    override fun updateConfiguration(config: LocalConfig) {
        fileSystem.configure(config)
    }

    /**
     * Gets the image as ByteArray from the local filesystem.
     */
    override suspend fun getImage(path: String): ByteArray? {
        return fileSystem.loadImage(path)
    }

    /**
     * Saves the authentication
     * @param refreshToken the refresh Token for authentication
     */
    override suspend fun saveAuthentication(refreshToken: String) {
        settings.setRefreshToken(refreshToken)
    }

    /**
     * Erases all local data: the files, the databases and the settings.
     */
    override suspend fun reset() {
        // The steps run in sequence: files, then databases, then settings. If one throws, the
        // later ones do not run and local data is left partly erased.
        fileSystem.clear()
        clearDatabases()
        settings.clearAll()
    }

    /**
     * inserts the configuration settings for the app
     * @param config contains the configuration for the app
     */
    override suspend fun saveAdvertisingId(advertisingId: String?) {
        settings.setAdvertisingId(advertisingId)
    }

    /**
     * Replaces all cards and insurances with the given catalog elements and deletes the images
     * which are no longer used
     * @param catalogElements the catalog elements, cards and insurances are taken from it
     */
    override suspend fun deleteAllAndInsertCatalogElements(catalogElements: List<Any>) {
        // Elements that are neither CardLocal nor InsuranceLocal are silently dropped, and an
        // empty list passes empty lists to both replacements.
        cardsDatabase.deleteAllAndInsertCards(catalogElements.filterIsInstance<CardLocal>())
        insurancesDatabase.deleteAllAndInsertInsurances(catalogElements.filterIsInstance<InsuranceLocal>())
        // Image cleanup has to stay after both replacements and fetchCatalog so that it sees their
        // result. Run earlier, it would judge images against the old state.
        utils.cleanUpStoredRetailerHints()
        deleteUnusedImages()
    }

    /**
     * Replaces all configurations in the cache
     * @param configurations the configurations which are stored in cache
     */
    override suspend fun replaceConfigurations(configurations: List<Pair<String, String>>) {
        configurationsDatabase.replaceConfigurations(configurations)
    }

    /**
     * Gets the stored authentication result
     */
    override suspend fun getRefreshToken(): String? {
        return settings.getRefreshToken()
    }

    /**
     * Gets the mobile client registration from the settings
     */
    override suspend fun getPushToken(): String? {
        return settings.getPushToken()
    }

    /**
     * Gets the settings
     */
    override suspend fun getAdvertisingId(): String? {
        return settings.getAdvertisingId()
    }

    /**
     * Insert the TacStatus
     */
    override suspend fun insertTacStatus(tacStatus: TacStatusLocal) {
        settings.setTacStatus(tacStatus)
    }

    /**
     * Gets the TacStatus flow
     */
    override fun getTacStatus(): Flow<TacStatusLocal> = settings.getTacStatus()

    /**
     * Gets the TacContent
     */
    override suspend fun getTacContent(): TacContentLocal? {
        return settings.getTacContent()
    }

    /**
     * Inserts the TacContent
     */
    override suspend fun insertTacContent(tacContent: TacContentLocal?) {
        settings.setTacContent(tacContent)
    }

    /**
     * Gets the card flow
     */
    override val cards: Flow<List<CardLocal>>
        get() = cardsDatabase.getCards()

    override val insurances: Flow<List<InsuranceLocal>>
        get() = insurancesDatabase.getInsurances()


    /**
     * Deletes a card
     */
    override suspend fun deleteCard(cardId: String) {
        cardsDatabase.deleteCard(cardId)
        // Pruning runs after the delete, so images referenced only by this card are removed.
        deleteUnusedImages()
    }

    /**
     * Gets a card by its id
     */
    override suspend fun getCard(id: String): CardLocal? {
        return cardsDatabase.getCard(id)
    }

    /**
     * Deletes insurance by its id
     */
    override suspend fun deleteInsurance(id: String) {
        insurancesDatabase.deleteInsurance(id)
        // Pruning runs after the delete, so images referenced only by this insurance are removed.
        deleteUnusedImages()
    }

    /**
     * Gets insurance by its id
     */
    override suspend fun getInsurance(id: String): InsuranceLocal? {
        return insurancesDatabase.getInsurance(id)
    }

    /**
     * Gets insurances by type id
     */
    override suspend fun getInsurancesByTypeId(typeId: String): List<InsuranceLocal> {
        return insurancesDatabase.getInsurancesByTypeId(typeId)
    }

    /**
     * inserts a card - whether it's a new one or an existing one
     */
    override suspend fun insertOrUpdateCard(card: CardLocal) {
        cardsDatabase.insertOrUpdateCard(card)
        // An update can drop an image reference, so pruning follows inserts as well as deletes.
        deleteUnusedImages()
    }

    /**
     * inserts an insurance - whether it's a new one or an existing one
     */
    override suspend fun insertOrUpdateInsurance(insurance: InsuranceLocal) {
        insurancesDatabase.insertOrUpdateInsurance(insurance)
        // An update can drop an image reference, so pruning follows inserts as well as deletes.
        deleteUnusedImages()
    }

    /**
     * Fetches the configuration flow
     */
    override val configurations : Flow<List<Pair<String, String>>>
        get() = configurationsDatabase.getConfigurations()

    /**
     * Deletes the logs
     */
    override suspend fun deleteLogs(logs: List<LogLocal>) {
        logsDatabase.deleteLogs(logs)
    }

    /**
     * Inserts a new log
     */
    override suspend fun insertNewLog(log: LogLocal) {
        logsDatabase.insertLog(log)
    }

    /**
     * Gets the log flow
     */
    override val logs: Flow<List<LogLocal>>
        get() = logsDatabase.getLogs()

    /**
     * Checks whether a file exists locally
     */
    override suspend fun exists(name: String): Boolean {
        return fileSystem.isImageStored(name)
    }

    override suspend fun saveImage(name: String, bytes: ByteArray) {
        fileSystem.saveImage(name, bytes)
    }

    /**
     * Hands the whole import to MPCImport. Unlike the single-item writes, no image pruning follows
     * here.
     */
    override suspend fun importData(data: ImportDataLocal) {
        importer.importData(data)
    }

    /**
     * Deletes the png images of all stored files which are no longer in use
     */
    override suspend fun deleteUnusedImages() {
        // Each name from getAllFiles is looked up in this list and, if absent, deleted as
        // "<name>.png". So the listed names are compared without the extension. If the list is
        // empty, every listed file is deleted.
        val items = utils.getAllStoredImageIds()
        val files = fileSystem.getImageIds()
        files.forEach {
            if (!items.contains(it)) {
                // Delete the image which is no longer referenced
                fileSystem.deleteImage("$it.png")
            }
        }
    }

    override suspend fun fetchMobileClient(): MobileClientLocal? {
        return mobileClientsDatabase.getMobileClient()
    }

    override suspend fun insertMobileClient(mobileClient: MobileClientLocal) {
        mobileClientsDatabase.insertMobileClient(mobileClient)
    }

    override suspend fun getCardsByTypeId(typeId: String): List<CardLocal> {
        return cardsDatabase.getCardsByTypeId(typeId)
    }

    override suspend fun saveAccessToken(accessToken: String?) {
        settings.setAccessToken(accessToken)
    }

    override suspend fun getAccessToken(): String? {
        return settings.getAccessToken()
    }

    override suspend fun savePushToken(pushToken: String?) {
        settings.setPushToken(pushToken)
    }

    /**
     * The LocalDataStore is cleared together with the databases, so a reset empties it too.
     */
    private suspend fun clearDatabases() {
        mobileClientsDatabase.clear()
        cardsDatabase.clear()
        insurancesDatabase.clear()
        configurationsDatabase.clear()
        logsDatabase.clear()
        utils.clearRetailerAndCardImageDatabase()
    }
}
