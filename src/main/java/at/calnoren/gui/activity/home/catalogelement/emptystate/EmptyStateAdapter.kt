/*
 * Feeds a RecyclerView with catalog element types drawn as loading cells in the empty state. It
 * starts with placeholderCount placeholder entries. EmptyStateView later replaces items and calls
 * notifyDataSetChanged. Each bound cell gets a fresh EmptyStateViewModel that forwards clicks to
 * the supplied ClickListener.
 */
package at.calnoren.gui.activity.home.catalogelement.emptystate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.data.extension.CardTypeExtensions
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.CatalogElementBinding
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType

internal class EmptyStateAdapter(private val clickListener: ClickListener) : RecyclerView.Adapter<EmptyStateAdapter.ItemViewHolder>() {

    /**
     * EmptyStateView also uses this as the cap on real lists. Changing it later does not resize
     * items that were already built.
     */
    var placeholderCount = 6
    var items: MutableList<MPCCatalogElementType> = createPlaceholderItems()
        set(value) {
            field = value
        }

    inner class ItemViewHolder(private val binding: CatalogElementBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(catalogElementType: MPCCatalogElementType) {
            val viewModel = EmptyStateViewModel(null, null, catalogElementType, clickListener, 0)
            // Every cell, real type or placeholder, is flagged as loading here.
            viewModel.isLoading = true
            binding.catalogElement = viewModel
            binding.executePendingBindings()
        }
    }

    // placeholder entries shown while no featured types are available
    fun createPlaceholderItems() = ArrayList<MPCCatalogElementType>().apply {
        // Each entry comes from CardTypeExtensions.createCardType(0, "FAILED"), so six of them are
        // built with the default count.
        repeat(placeholderCount) {
            add(CardTypeExtensions.createCardType(0, "FAILED"))
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<CatalogElementBinding>(
            LayoutInflater.from(parent.context),
            R.layout.cell_catalog_element,
            parent,
            false,
        )

        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    interface ClickListener {
        fun onItemClick(catalogElementType: MPCCatalogElementType)
    }
}
