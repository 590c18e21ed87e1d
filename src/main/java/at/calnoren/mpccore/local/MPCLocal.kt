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
 * MPC Local
 *
 * This interface contains the local storage operations used by the repository.
 */
expect interface MPCLocal {

    //region config

    /**
     * Set the local configuration
     *
     * @param config configuration
     */
    fun setConfig(config: LocalConfig)

    /**
     * Reset the local storage
     */
    suspend fun reset()

    /**
     * Delete all stored catalog elements and insert the given ones
     *
     * @param elements elements to store
     */
    suspend fun deleteAllAndInsertCatalogElements(elements: ArrayList<*>)

    //endregion

    //region import

    /**
     * Import data
     *
     * @param data data to import
     */
    suspend fun importData(
        data: ImportDataLocal,
    )

    //endregion

    //region authentication

    /**
     * Save the authentication result
     */
    suspend fun saveAuthenticationResult()

    /**
     * Save the authentication
     *
     * @param body authentication body
     */
    suspend fun saveAuthentication(
        body: String,
    )

    //endregion

    //region tac status

    /**
     * Get Tac Status
     */
    fun getTacStatus(): Flow<TacStatusLocal?>

    /**
     * Insert tac status
     *
     * @param status insert tac status entity
     */
    suspend fun insertTacStatus(status: TacStatusLocal)

    //endregion

    //region tac content

    /**
     * Insert a new tac content
     *
     * @param content data to store
     */
    suspend fun insertTacContent(
        content: TacContentLocal,
    )

    /**
     * Delete tac content by its id
     *
     * @param id identifier
     */
    suspend fun deleteTacContent(id: String)

    //endregion

    //region card

    /**
     * Get the cards flow
     *
     * @return list of cards
     */
    fun getCards(): Flow<List<CardLocal>>

    /**
     * Delete the card with the given identifier
     *
     * @param id card id
     */
    suspend fun deleteCard(id: String)

    /**
     * Insert or update card
     *
     * @param card card to store
     */
    suspend fun insertOrUpdateCard(card: CardLocal)

    /**
     * Delete all cards
     */
    suspend fun deleteAllCards()

    //endregion

    //region insurance

    /**
     * Get all insurances
     *
     * @return flow
     */
    fun getInsurances(): Flow<List<InsuranceLocal>>

    /**
     * Insert or update insurance
     *
     * @param insurance insurance to store
     */
    suspend fun insertOrUpdateInsurance(insurance: InsuranceLocal)

    /**
     * Delete insurance by its id
     *
     * @param id identifier
     */
    suspend fun deleteInsurance(id: String)

    /**
     * Delete all insurances
     */
    suspend fun deleteAllInsurances()

    //endregion

    //region mobile client

    /**
     * Register mobile client
     */
    suspend fun registerMobileClient()

    /**
     * Insert mobile client
     *
     * @param client client to be inserted
     */
    suspend fun insertMobileClient(client: MobileClientLocal)

    /**
     * Delete client by its id
     *
     * @param clientId client identifier
     */
    suspend fun deleteMobileClient(clientId: String)

    //endregion

    //region logs

    /**
     * Insert a log
     *
     * @param log log to store
     */
    suspend fun insertLog(log: LogLocal)

    /**
     * Get logs
     *
     * @return flow
     */
    fun getLogs(): Flow<List<LogLocal>>

    /**
     * Insert logs
     *
     * @param logs logs to insert
     */
    suspend fun insertLogs(
        logs: List<LogLocal>,
    )

    /**
     * Delete a log by its id
     *
     * @param id identifier
     */
    suspend fun deleteLog(id: String)

    /**
     * Delete all logs
     */
    suspend fun deleteAllLogs()

    //endregion

    //region configuration

    /**
     * Replace configurations
     *
     * @param configurations list of configurations to store
     */
    suspend fun replaceConfigurations(
        configurations: ArrayList<Pair<String, String>>,
    )

    /**
     * Get the configuration flow
     *
     * @return flow
     */
    fun getConfigurations(): Flow<List<Pair<String, String>>>

    /**
     * Check whether configuration is present in local database
     *
     * @param path path
     * @return true is present, false otherwise
     */
    suspend fun hasConfiguration(path: String): Boolean

    /**
     * Insert configuration
     *
     * @param path path
     */
    suspend fun insertConfiguration(
        path: String,
    )

    /**
     * Delete configuration
     *
     * @param path path of the configuration
     */
    suspend fun deleteConfiguration(path: String)

    //endregion

    //region oversize

    /**
     * Saves the image
     *
     * @param identifier image identifier
     * @param bytes image bytes
     */
    suspend fun saveImage(
        identifier: String,
        bytes: ByteArray,
    )

    /**
     * Get image bytes
     *
     * @param identifier image identifier
     * @return image bytes (or null)
     */
    suspend fun getImage(identifier: String): ByteArray?

    /**
     * Delete an image
     *
     * @param identifier image identifier
     */
    suspend fun deleteImage(identifier: String)

    /**
     * Insert an image identifier
     *
     * @param identifier image identifier
     */
    suspend fun insertImageIdentifier(identifier: String)

    /**
     * Remove all unused images
     */
    suspend fun deleteUnusedImages()

    //endregion

}
