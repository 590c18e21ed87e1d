/*
 * Abstract base for RecyclerView adapters of catalog elements that shares a raw items list, a
 * click callback type that receives a non-null element, and a view holder that only wraps its item
 * view.
 */
package at.calnoren.gui.activity.home.catalogelement.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement;

import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public abstract class CatalogElementListAdapter extends RecyclerView.Adapter<CatalogElementListAdapter.CatalogElementViewHolder> {

    /**
     * Raw ArrayList, so element types are not checked at compile time.
     */
    public ArrayList items;

    public interface OnCatalogElementClickListener {
        void onElementClick(@NonNull MPCCatalogElement element);
    }

    @StabilityInferred(parameters = 0)
    public static class CatalogElementViewHolder extends RecyclerView.ViewHolder {
        public CatalogElementViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
