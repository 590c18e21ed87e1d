/*
 * Works as a Koin factory callback that builds a CardOverviewViewModel from the scope's
 * Application and CardRepository plus four positional call parameters.
 */
package at.calnoren.di

import at.calnoren.data.repo.CardRepository
import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel
import at.calnoren.gui.activity.card.detail.viewmodels.CardOverviewViewModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.presentation.UiAction
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CardOverviewDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // The call must pass the MPCCard at index 0, the detail Mode at 1, and two UiAction values
        // at 2 and 3. Both actions share one type, so swapping them at the call site would pass
        // every type check and silently wire them the wrong way round.
        return CardOverviewViewModel(
            p1.get<android.app.Application>(android.app.Application::class, null, null),
            p1.get<CardRepository>(CardRepository::class, null, null),
            p2.elementAt<MPCCard>(0, MPCCard::class),
            p2.elementAt<CardDetailViewModel.Mode>(
                1,
                CardDetailViewModel.Mode::class
            ),
            p2.elementAt<UiAction>(
                2,
                UiAction::class
            ),
            p2.elementAt<UiAction>(
                3,
                UiAction::class
            )
        )
    }
}
