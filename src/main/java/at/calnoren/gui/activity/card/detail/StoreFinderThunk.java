/*
 * Function0 whose kind selects the target's type and action. Kind 0 passes a CardInfoActivity to
 * m.c. Any other kind treats the target as a StoreFinderViewModel, tracks a CardActionEvent with
 * CardAction.StoreFinder, then navigates with NavigationAction.INSTANCE and returns Unit.
 */
package at.calnoren.gui.activity.card.detail;

import coil.util.m;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import at.calnoren.gui.activity.card.detail.storefinder.StoreFinderViewModel;
import at.calnoren.mpanalytics.events.card.CardAction;
import at.calnoren.mpanalytics.events.card.CardActionEvent;
import at.calnoren.presentation.navigation.NavigationAction;

public final class StoreFinderThunk implements Function0 {
    public final int kind;
    public final Object target;

    public StoreFinderThunk(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        if (i == 0) {
            // Ensures CardInfoActivity is initialized.
            int stable = CardInfoActivity.$stable;
            return m.c((CardInfoActivity) obj);
        }
        StoreFinderViewModel storeFinderViewModel = (StoreFinderViewModel) obj;
        // The event uses the view model's analyticsPayload and is tracked before navigate is
        // called. A null sink throws NullPointerException at that step.
        storeFinderViewModel.analyticsSink.track(new CardActionEvent(storeFinderViewModel.analyticsPayload, CardAction.StoreFinder.INSTANCE));
        storeFinderViewModel.navigationSink.navigate(NavigationAction.INSTANCE);
        return Unit.INSTANCE;
    }
}
