package at.calnoren.gui.activity.urlscheme

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType

import co.touchlab.kermit.Logger

import at.calnoren.utils.log.AppLogger

/**
 * Loads the catalog element types for the given IDs. If none are loaded the activity
 * finishes; if exactly one is loaded and it is an MPCCardType, card creation is started
 * for it; if two or more are loaded and every one is an MPCCardType, a selection is
 * displayed to the user, otherwise the activity finishes.
 */
internal class GetCatalogElementTypesTask(private val typeIds: Array<String>, private val activity: UrlSchemeActivity) {
    suspend operator fun invoke() {
        try {
            val cardTypes =
                typeIds.map { id ->
                    val cardTypesRepository =
                        try {
                            RepoKoinComponent.catalogElementTypesRepo.value
                        } catch (e: Exception) {
                            Logger.e(e) { "CardTypesRepo could not be initialized" }
                            throw MPCException(MPCError.NotInitialized(e))
                        }
                    cardTypesRepository.loadCatalogElementType(id)
                }

            when (cardTypes.size) {
                0 -> activity.finish()

                1 -> {
                    val cardType = cardTypes[0]
                    (cardType as? MPCCardType)?.let {
                        UrlSchemeActivity.startCardCreation(activity, it)
                    }
                    activity.finish()
                }

                else -> {
                    val allSettings = cardTypes.all { it is MPCCardType }

                    if (allSettings) {
                        val types = cardTypes.map { it as MPCCardType }

                        // The activity stays open here, and the callback finishes it after the
                        // choice.
                        activity.showChooser(types, GetCatalogElementTypesCallback(activity))
                    } else {
                        activity.finish()
                    }
                }
            }
        } catch (e: Exception) {
            // This covers repository setup, loading and dispatch failures alike, with finishing
            // passed as the follow-up to the report.
            AppLogger.error(e)
            activity.reportException(e) { activity.finish() }
        }
    }
}
