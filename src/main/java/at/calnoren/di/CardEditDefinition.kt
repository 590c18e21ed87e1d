/*
 * Works as a Koin factory callback whose kind picks what invoke builds. Kind 0 builds a
 * CreateEditCardViewModel, and every other kind returns the object built in the else branch,
 * ignoring both arguments.
 */
package at.calnoren.di

import at.calnoren.data.repo.BarcodeRepository
import at.calnoren.data.repo.CardRepository
import at.calnoren.gui.activity.card.createedit.CreateEditCardViewModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CardEditDefinition(private val kind: Int) :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return when (kind) {
            // Resolves both repositories and the Application from the scope without qualifiers. It
            // then reads call parameters by position, so the caller must pass the MPCCard at index
            // 0 and the Boolean at index 1.
            0 -> CreateEditCardViewModel(
                scope.get<CardRepository>(CardRepository::class, null, null),
                scope.get<android.app.Application>(android.app.Application::class, null, null),
                scope.get<BarcodeRepository>(
                    BarcodeRepository::class,
                    null,
                    null
                ),
                params.elementAt<MPCCard>(0, MPCCard::class),
                params.elementAt<Boolean>(1, Boolean::class)
            )
            // OkHttp engine with a default configuration
            else -> io.ktor.client.engine.okhttp.d(io.ktor.client.engine.okhttp.c())
        }
    }
}
