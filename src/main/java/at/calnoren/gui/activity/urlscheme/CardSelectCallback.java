/*
 * Takes a selected card and opens its detail view in UrlSchemeActivity, or finishes the activity
 * when null arrives, as it does after a cancel posted by CancelDismissListener.
 */
package at.calnoren.gui.activity.urlscheme;

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard;
import at.calnoren.utils.MainThreadPoster;

public final class CardSelectCallback extends MainThreadPoster<Object> {

    public final UrlSchemeActivity activity;

    public CardSelectCallback(UrlSchemeActivity activity){
        this.activity = activity;
    }

    @Override
    public void handle(Object result) {
        // Null passes the cast and ends the activity; any posted object that isn't an MPCCard
        // throws ClassCastException.
        MPCCard card = (MPCCard) result;
        if (card != null) {
            activity.openCardDetail(card);
        } else {
            activity.finish();
        }
    }
}
