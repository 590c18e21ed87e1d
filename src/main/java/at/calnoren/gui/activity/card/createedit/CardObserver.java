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
        int ignored = EditCardActivity.$stable;
        CardEditActivityBase cardEditActivityBase = this.activity;
        // The card is applied through the activity's main handler, so it runs later on that
        // handler's thread, not inside onChanged. A saved card answers CARD_EDITED; the delete
        // answers CARD_DELETED (1) through saved and ActionObserver.
        cardEditActivityBase.getMainHandler().post(() -> {
            this.activity.setResult(android.app.Activity.RESULT_OK, new android.content.Intent()
                    .putExtra(at.calnoren.data.entities.MPResultCode.EXTRA_RESULTCODE, at.calnoren.data.entities.MPResultCode.CARD_EDITED));
            this.activity.finish();
        });
    }
}
