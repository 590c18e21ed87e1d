/*
 * Function0 whose $arity selector picks an action on the owner object. With selector 0 the owner
 * is a CardDetailViewModel: it tracks a card-view analytics event and then launches
 * RecordViewCoroutine in the view model's scope. With any other selector the owner is a
 * SharedCatalogElementActivity, which is finished.
 */
package at.calnoren.gui.activity.card.detail.viewmodels;

import androidx.lifecycle.ViewModelKt;

import at.calnoren.gui.activity.sharedcatalogelement.SharedCatalogElementActivity;
import at.calnoren.mpanalytics.AnalyticsEvent;
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType;
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Located in the at.calnoren.gui.activity.card.detail.viewmodels
 */
public final class CardDetailsAction implements Function0 {
    public final int $arity;
    public final Object owner;

    public CardDetailsAction(Object obj, int i) {
        this.$arity = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$arity) {
            case 0:
                CardDetailViewModel viewModel = (CardDetailViewModel) this.owner;
                MPCCard card = viewModel.card;
                // A missing card, card type or public id skips only the analytics event; the
                // coroutine below is launched in every case.
                if (card != null) {
                    MPCCardType cardType = card.getCardType();
                    if (cardType != null) {
                        String publicId = cardType.getPublicId();
                        if (publicId != null) {
                            viewModel.analytics.track(new AnalyticsEvent.CardView(publicId));
                        }
                    }
                }
                // The empty context adds nothing to the scope's own context, and DEFAULT start
                // schedules the coroutine right away.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecordViewCoroutine(viewModel, null));
                return Unit.INSTANCE;
            default:
                ((SharedCatalogElementActivity) this.owner).finish();
                return Unit.INSTANCE;
        }
    }
}
