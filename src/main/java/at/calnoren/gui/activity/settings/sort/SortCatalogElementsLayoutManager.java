/*
 * Linear layout manager for the sort list that differs from LinearLayoutManager only in its
 * animation support.
 */
package at.calnoren.gui.activity.settings.sort;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;

@StabilityInferred(parameters = 0)
public final class SortCatalogElementsLayoutManager extends LinearLayoutManager {
    /**
     * Returning true lets RecyclerView run predictive animations when rows change position.
     */
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return true;
    }

    public SortCatalogElementsLayoutManager(Context context) {
        super(context);
    }
}
