/*
 * Reads the parcelable extra under key CARD typed as a card model, returning null when the intent
 * lacks it.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Intent;

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard;

public final class h {
    public static Object b(Intent intent) {
        return intent.getParcelableExtra("CARD", MPCCard.class);
    }
}
