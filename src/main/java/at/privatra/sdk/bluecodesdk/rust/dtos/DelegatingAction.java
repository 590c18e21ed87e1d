/*
 * Wraps one of three zero-argument actions behind Function0, chosen by kind: a screen-reader query
 * on a Context, an action on a card-details fragment's view model, or a call to another Function0.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import android.content.Context;

import at.calnoren.gui.activity.card.detail.fragments.CardDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0 {
    public final int kind;
    public final Object target;

    public DelegatingAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DisplayConfigDtoKt.queryScreenReaderEnabled((Context) this.target);
            case 1:
                ((CardDetailsFragment) this.target).getViewModel().actionHandler.onAction();
                return Unit.INSTANCE;
            // Every kind other than 0 or 1 lands here; a null target is skipped and the result is
            // still Unit.
            default:
                Function0 action = (Function0) this.target;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
