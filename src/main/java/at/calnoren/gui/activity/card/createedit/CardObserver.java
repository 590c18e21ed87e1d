package at.calnoren.gui.activity.card.createedit;

import androidx.lifecycle.Observer;

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard;

public final class CardObserver implements Observer {
    public final EditCardActivity activity;

    public CardObserver(EditCardActivity editCardActivity) {
        this.activity = editCardActivity;
    }

    @Override
    public final void onChanged(Object value) {
        MPCCard card = (MPCCard) value;
        int ignored = EditCardActivity.STABLE_FLAGS;
        CardEditActivityBase cardEditActivityBase = this.activity;
        // The card is applied through the activity's main handler, so it runs later on that
        // handler's thread, not inside onChanged.
        cardEditActivityBase.mainHandler.post(new androidx.camera.core.l0(1, cardEditActivityBase, card));
    }
}
