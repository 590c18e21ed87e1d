/*
 * Publishes a CardNumberRequest carrying the info view model's current card to that view model's
 * navigation relay, leaving any navigation to listeners of the relay.
 */
package at.calnoren.gui.activity.card.detail.viewmodels;

import at.calnoren.presentation.navigation.CardNumberRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Located in the at.calnoren.gui.activity.card.detail.viewmodels
 */
public final class NavigateBackAction implements Function0 {
    public final CardInfoViewModel viewModel;

    public NavigateBackAction(CardInfoViewModel cardInfoViewModel) {
        this.viewModel = cardInfoViewModel;
    }

    @Override
    public final Object invoke() {
        CardInfoViewModel viewModel = this.viewModel;
        viewModel.getNavigationRelay().publish(new CardNumberRequest(viewModel.getCard()));
        return Unit.INSTANCE;
    }
}
