/*
 * Takes a posted card result and either opens that card's detail view in UrlSchemeActivity or
 * finishes the activity when the result is null, so nothing is left waiting.
 */
package at.calnoren.gui.activity.urlscheme;

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard;
import at.calnoren.utils.MainThreadPoster;

public final class CardResultCallback extends MainThreadPoster<Object> {

    public final UrlSchemeActivity activity;

    public CardResultCallback(UrlSchemeActivity activity){
        this.activity = activity;
    }

    @Override
    public void handle(Object result) {
        // A null result passes the cast and takes the finish branch; a non-null value that isn't
        // an MPCCard throws ClassCastException.
        MPCCard card = (MPCCard) result;
        if (card != null) {
            activity.openCardDetail(card);
        } else {
            activity.finish();
        }
    }
}
