/*
 * Runs one of three no-argument bodies picked by kind, casting target to the type that body needs.
 * Kind 0 converts a card item action's action type string to its enum value, or returns null when
 * the string is null; kind 1 returns a Koin parameter holder containing the target activity; any
 * other kind tracks a card type analytics event when card, card type and public id are all
 * non-null, then launches the bonus cell coroutine in the view model's scope and returns Unit.
 */
package at.privatra.sdk.token;

import androidx.lifecycle.ViewModelKt;

import at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingTransactionActivity;
import at.calnoren.gui.activity.card.detail.viewmodels.BonusCellClickedCoroutine;
import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel;
import at.calnoren.mpanalytics.events.CardTypeEvent;
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType;
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Several lambda bodies in one class; {@code kind} selects the body to run. */
public final class SwitchableLambda implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchableLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // A target that does not match kind fails with ClassCastException here, not at
        // construction.
        switch (kind) {
            case 0: {
                String actionType = ((BCTokenDtoCardItemAction) target).getActionType();
                return actionType != null ? BCCardItemActionType.Companion.fromValue(actionType) : null;
            }
            case 1: {
                Object[] args = {(ChaChingTransactionActivity) target};
                return org.koin.core.parameter.ParametersHolderKt.parametersOf(args);
            }
            default: {
                CardDetailViewModel cardDetailViewModel = (CardDetailViewModel) target;
                MPCCard card = cardDetailViewModel.card;
                MPCCardType cardType;
                if (card != null && (cardType = card.getCardType()) != null) {
                    String publicId = cardType.getPublicId();
                    if (publicId != null) {
                        cardDetailViewModel.analytics.track(new CardTypeEvent(publicId));
                    }
                }
                // The coroutine launches even when no analytics event was tracked.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(cardDetailViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT, new BonusCellClickedCoroutine(cardDetailViewModel, null));
                return Unit.INSTANCE;
            }
        }
    }
}
