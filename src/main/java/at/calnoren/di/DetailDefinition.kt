/*
 * Backs three different callbacks with one class chosen by kind. Kind 0 builds a
 * CardDetailViewModel from five scope dependencies, and kind 1 builds io.ktor.client.a from the
 * scope's io.ktor.client.engine.a binding. Any other kind compares two catalog elements and
 * returns the Collator result, which is negative, zero or positive. Because both parameters are
 * typed Any, each branch casts them itself, so calling a branch with the wrong argument types
 * throws ClassCastException.
 */
package at.calnoren.di

import at.calnoren.data.repo.BarcodeRepository
import at.calnoren.data.repo.CardDetailRepository
import at.calnoren.data.repo.CardRepository
import at.calnoren.data.storage.LocalStorage
import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import org.koin.core.scope.Scope

class DetailDefinition(private val kind: Int) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        return when (kind) {
            // The first cast of p1 to Scope smart-casts it, which is why the later get calls need
            // no cast of their own.
            0 -> CardDetailViewModel(
                (p1 as Scope).get<android.app.Application>(
                    android.app.Application::class,
                    null,
                    null
                ),
                p1.get<LocalStorage>(LocalStorage::class, null, null),
                p1.get<CardRepository>(
                    CardRepository::class,
                    null,
                    null
                ),
                p1.get<CardDetailRepository>(CardDetailRepository::class, null, null),
                p1.get<BarcodeRepository>(
                    BarcodeRepository::class,
                    null,
                    null
                )
            )
            // This branch casts p1 to Scope on its own, since smart casts do not carry across when
            // branches.
            1 -> io.ktor.client.a(
                (p1 as Scope).get<io.ktor.client.engine.a>(
                    io.ktor.client.engine.a::class,
                    null,
                    null
                )
            )
            // Compares catalog elements by display name using German collation
            else -> java.text.Collator.getInstance(java.util.Locale.GERMAN).compare(
                (p1 as MPCCatalogElement).catalogElementDisplayName(),
                (p2 as MPCCatalogElement).catalogElementDisplayName()
            )
        }
    }
}
