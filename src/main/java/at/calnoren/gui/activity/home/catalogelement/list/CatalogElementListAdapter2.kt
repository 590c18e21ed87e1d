/*
 * Binds MPCCatalogElement entries to cell_catalog_element rows through the base adapter's untyped
 * items list. Every position is cast to MPCCatalogElement and every holder to BindingViewHolder.
 * The list must therefore hold only elements, and holders must come from this onCreateViewHolder.
 */
package at.calnoren.gui.activity.home.catalogelement.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.CatalogElementBinding
import java.util.ArrayList

internal class CatalogElementListAdapter2(private val listener: CatalogElementListAdapter.OnCatalogElementClickListener) : CatalogElementListAdapter() {

    override fun getItemCount() = items.size

    /**
     * Stable ids come from the publicId hash, which lets RecyclerView keep views matched to
     * elements across data changes.
     */
    override fun getItemId(position: Int) = (items[position] as MPCCatalogElement).publicId.hashCode().toLong()

    init {
        items = ArrayList<Any>()
        setHasStableIds(true)
    }

    inner class BindingViewHolder(val binding: CatalogElementBinding) : CatalogElementListAdapter.CatalogElementViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogElementListAdapter.CatalogElementViewHolder {
        val binding = DataBindingUtil.inflate<CatalogElementBinding>(
            LayoutInflater.from(parent.context),
            R.layout.cell_catalog_element,
            parent,
            false
        )

        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CatalogElementListAdapter.CatalogElementViewHolder, position: Int) {
        val viewHolder = holder as BindingViewHolder
        val item = items[position] as MPCCatalogElement
        val binding = viewHolder.binding

        // A new view model is built on every bind, which repeats its database query for that
        // element each time.
        val viewModel: CatalogElementItemViewModel = CatalogElementItemViewModel(
            element = item,
            listener = listener,
        )
        binding.catalogElement = viewModel
        binding.executePendingBindings()
    }
}
