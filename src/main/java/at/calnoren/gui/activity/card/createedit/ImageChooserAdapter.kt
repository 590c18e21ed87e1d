/*
 * Binds a list of options, each a string resource and a drawable resource, to rows inflated from
 * one layout. Taps on a row go to a single listener that the owner sets after construction. Each
 * view holder looks up its row's views once and keeps them in its binding, so binding a row only
 * swaps its icon and label.
 */
package at.calnoren.gui.activity.card.createedit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.ListItemBinding

/**
 * The rows of the image source sheet (camera, gallery, delete), each a label with its icon. A tap
 * reports the row's position to itemClickListener.
 */
class ImageChooserAdapter(var items: ArrayList<Option>) : RecyclerView.Adapter<ImageChooserAdapter.ViewHolder>() {

    var itemClickListener: ItemClickListener? = null

    data class Option(@StringRes val textRes: Int, @DrawableRes val iconRes: Int)

    interface ItemClickListener {
        fun onClick(view: View?, position: Int)
    }

    class ViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The false argument leaves attaching the row to RecyclerView. The cast and the !! lookups
        // fail at once if the layout's root is not a LinearLayout or either view id is missing.
        val root = LayoutInflater.from(parent.context).inflate(LayoutIds.bottom_sheet_row, parent, false) as LinearLayout
        return ViewHolder(
            ListItemBinding(root, root.findViewById<ImageView>(ViewIds.bottomsheet_row_image)!!, root.findViewById<TextView>(ViewIds.bottomsheet_row_name)!!)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = items[position]
        holder.binding.icon.setImageResource(option.iconRes)
        holder.binding.label.setText(option.textRes)
        // The position is read when the tap happens, not when the row was bound, so a row that has
        // moved since reports where it is now. For a row being removed it can be NO_POSITION,
        // which is -1. While no listener is set, a tap does nothing.
        holder.itemView.setOnClickListener { itemClickListener?.onClick(it, holder.bindingAdapterPosition) }
    }
}
