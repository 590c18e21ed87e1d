/*
 * Keeps the stored card order in AppPreferences and the server's card-order client setting in
 * step. syncCardIds builds the order from the cards themselves and pushes it. syncCardsIfStale
 * compares the stored order timestamp with the setting's lastUpdate, then either pushes the local
 * order or adopts the server list. getSettingsSync loads the settings and passes the card-order
 * entry to syncCardsIfStale. storeCardIdsSetting stamps the time before it sends, and that stamp
 * is what the next comparison reads.
 */
package at.calnoren.data.repo

import at.calnoren.data.storage.AppPreferences
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCClientSetting
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.settings.SettingsRepo
import co.touchlab.kermit.Logger
import kotlinx.datetime.Instant
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal object CardSync : KoinComponent {
    private val storage: AppPreferences by inject()
    private val cardsRepo: CardInsuranceRepository by inject()

    /**
     * Only MPCCard elements take part; other catalog elements are dropped. The cards are sorted by
     * a comparator built from the setting, and their public ids are stored before being sent back.
     */
    internal suspend fun syncCardIds(setting: MPCClientSetting) {
        @Suppress("UNCHECKED_CAST")
        val byIndex = CardIndexComparator<MPCCard>(setting) as Comparator<MPCCard>
        cardsRepo.getAllCards()
            .mapNotNull { it as? MPCCard }
            .sortedWith(byIndex)
            .map { it.publicId }
            .let { storage.setSortOrder(it.toCollection(ArrayList())) }

        storeCardIdsSetting()
    }

    internal suspend fun syncCardsIfStale(setting: MPCClientSetting) {
        val ids = parseCardIds(setting)

        val cardSettingsLastUpdated =
            Instant.fromEpochMilliseconds(storage.getCatalogElementSortOrderTimeStamp())
        // The locally stored order is newer than the server setting, so it is sent back.
        if ((cardSettingsLastUpdated - setting.lastUpdate).isPositive()) {
            storeCardIdsSetting()
        } else {
            // The empty flag lets a deliberately empty server list be told apart from an order
            // that was never stored.
            storage.setSortOrder(ids)
            storage.setCardOrderEmpty(ids.isEmpty())
        }
    }

    /**
     * Splits on commas, trims each part and removes the first empty entry, so "a, b" gives [a, b]
     * and an empty value gives an empty list.
     */
    @JvmStatic
    fun parseCardIds(setting: MPCClientSetting) =
        ArrayList(setting.value.split(",").map { it.trim() }).also {
            it.remove("")
        }

    /** Loads the client settings and brings the stored card order in line with the server's. */
    internal suspend fun getSettingsSync() {
        // When no setting has the card-order key, nothing is synced.
        settingsRepo().loadSettings().firstOrNull { it.key == CARD_ORDER_SETTING }?.let { syncCardsIfStale(it) }
    }

    /**
     * Resolved on every call; a failed lookup is logged and rethrown as MPCException with
     * NotInitialized.
     */
    private fun settingsRepo(): SettingsRepo = try {
        RepoKoinComponent.settingsRepo.value
    } catch (e: Exception) {
        Logger.e(e) { "SettingsRepo could not be initialized" }
        throw MPCException(MPCError.NotInitialized(e))
    }

    /** The key of the card order among the client settings (its path on the settings API). */
    private const val CARD_ORDER_SETTING = "mp_catalog_elements_sort_order"

    internal suspend fun storeCardIdsSetting() {
        try {
            // The stamp is five seconds before now, so a server lastUpdate in that window counts
            // as newer in syncCardsIfStale. It is written even if the send below fails.
            storage.setCatalogElementSortOrderTimeStamp(System.currentTimeMillis() - 5_000)
            val cardIds =
                if (storage.isCardOrderEmpty()) listOf() else storage.getSortOrder() ?: listOf()
            settingsRepo().sendClientSetting(cardIds.joinToString(","))
        } catch (e: Exception) {
            // Errors are logged and swallowed, including NotInitialized from settingsRepo, so
            // callers never see a failed send.
            Logger.e(e.toString(), e)
        }
    }
}
