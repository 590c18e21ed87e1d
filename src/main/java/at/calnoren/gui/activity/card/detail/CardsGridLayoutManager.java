/*
 * Passes the context and span count unchanged to GridLayoutManager and adds no behaviour, so a
 * span count below 1 fails just as it does there.
 */
package at.calnoren.gui.activity.card.detail;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The cards grid of the old cards screen: spanCount cards a row.
 */
public class CardsGridLayoutManager extends GridLayoutManager {

    public CardsGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
