/*
 * Feeds the sort screen's RecyclerView with two kinds of row. The row whose publicId is "header"
 * is the sort option row, and every other row is a draggable card row. dragLocked is read only
 * when a row is bound, so it has to be set before catalogElements is assigned, because that
 * assignment rebinds every row. SortTouchCallback reorders catalogElements directly and reads the
 * header-free part of it back out when a drag ends.
 */
package at.calnoren.gui.activity.settings.sort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.mobilepocket.databinding.SortItemBinding
import at.calnoren.mobilepocket.databinding.SortOptionBinding
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement

internal class SortCatalogAdapter(
    private val activity: SortCatalogElementsActivity,
    val sortOrderChangedListener: SortCatalogElementsListener
) : RecyclerView.Adapter<SortCatalogAdapter.CatalogViewHolder>() {

    /**
     * Changing this alone does not rebind any row.
     */
    var dragLocked = false
    var catalogElements = ArrayList<MPCCatalogElement>()
        set(elements) {
            field.clear()
            field.addAll(elements)
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return catalogElements.size
    }

    override fun getItemId(position: Int): Long {
        // Ids are the hash of publicId and work together with setHasStableIds(true) in the
        // activity. The header row gets the hash of "header".
        return catalogElements[position].publicId.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (catalogElements[position].publicId == "header") {
            VIEW_TYPE_HEADER
        } else {
            VIEW_TYPE_ELEMENT
        }
    }

    override fun onBindViewHolder(holder: CatalogViewHolder, index: Int) {
        holder.bind(catalogElements[index])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = SortOptionBinding.inflate(layoutInflater, parent, false)
                SortOptionViewHolder(binding)
            }

            else -> {
                val binding = SortItemBinding.inflate(layoutInflater, parent, false)
                SortCatalogElementViewHolder(binding)
            }
        }
    }

    internal abstract inner class CatalogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(element: MPCCatalogElement)
    }

    private inner class SortCatalogElementViewHolder(private val binding: SortItemBinding) :
        CatalogViewHolder(binding.root) {

        override fun bind(element: MPCCatalogElement) {
            // Element rows receive the inverse of dragLocked.
            val viewModel = SortCatalogElementViewModel(element, !dragLocked)
            binding.setItem(viewModel)
            binding.executePendingBindings()
        }
    }

    private inner class SortOptionViewHolder(private val binding: SortOptionBinding) :
        CatalogViewHolder(binding.root) {

        override fun bind(element: MPCCatalogElement) {
            binding.lifecycleOwner = activity // if not set, live data will not update
            // The header row gets the listener and the current lock state.
            binding.setOption(SortSettingsViewModel(sortOrderChangedListener, dragLocked))
            binding.executePendingBindings()
        }
    }

    companion object {
        /**
         * SortTouchCallback grants movement only to VIEW_TYPE_ELEMENT, so any other type returned
         * here stays fixed.
         */
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ELEMENT = 2
    }
}
