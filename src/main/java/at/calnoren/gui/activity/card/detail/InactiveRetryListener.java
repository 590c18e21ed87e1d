/*
 * Dialog click handler that launches InactiveRetryTask for the stored card and index on the
 * CardInactiveActivity's lifecycle scope.
 */
package at.calnoren.gui.activity.card.detail;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard;

public final class InactiveRetryListener implements DialogInterface.OnClickListener {
    public final CardInactiveActivity activity;
    public final MPCCard card;
    /**
     * Fixed at construction and passed to the task unchanged; the clicked button index i is not
     * used.
     */
    public final int index;

    public InactiveRetryListener(CardInactiveActivity cardInactiveActivity, MPCCard card, int i) {
        this.activity = cardInactiveActivity;
        this.card = card;
        this.index = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Ensures CardInactiveActivity is initialized.
        int stable = CardInactiveActivity.$stable;
        CardInactiveActivity activity = this.activity;
        // The lifecycle scope ties the task to the activity, so it is cancelled if the activity is
        // destroyed before it completes.
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new InactiveRetryTask(activity, this.card, index, null));
    }
}
