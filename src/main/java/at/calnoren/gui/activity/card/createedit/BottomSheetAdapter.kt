/*
 * Shows BottomSheetItem entries as rows, each with an icon and a text label, and forwards row taps
 * to an optional listener. onCreateViewHolder inflates the row layout and wraps its views in a
 * ListItemBinding. onBindViewHolder fills the label and icon from the item at that position. Each
 * BottomSheetViewHolder reports its own clicks with its bindingAdapterPosition.
 */
package at.calnoren.gui.activity.card.createedit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.ListItemBinding

class BottomSheetAdapter(
    var items: ArrayList<BottomSheetItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: OnItemClickListener? = null
    /**
     * Overwritten on every onCreateViewHolder, so it only refers to the latest row; reading it
     * before the first call throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ListItemBinding


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutIds.bottom_sheet_row, parent, false)
        // Bind the row views by hand; the id that could not be found is reported.
        var missingId = ViewIds.bottomsheet_row_image
        val icon = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (icon != null) {
            missingId = ViewIds.bottomsheet_row_name
            val label = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (label != null) {
                // The inflated root must be a LinearLayout, or this cast throws.
                binding = ListItemBinding(view as LinearLayout, icon, label)

                return BottomSheetViewHolder(binding, this)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates BottomSheetViewHolder; textRes
        // and iconRes are resource ids passed straight to setText and setImageResource.
        with((holder as BottomSheetViewHolder).binding) {
            val item = items[position]
            label.setText(item.textRes)
            icon.setImageResource(item.iconRes)
        }

    }

    override fun getItemCount(): Int {

        return items.size
    }

    class BottomSheetViewHolder(val binding: ListItemBinding, private val adapter: BottomSheetAdapter) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // With no listener, taps are ignored. bindingAdapterPosition is
            // RecyclerView.NO_POSITION (-1) for a row no longer bound, and it is passed on
            // unchecked.
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener!!.onItemClick(this, bindingAdapterPosition)
            }
        }
    }


    /**
     * a custom OnItemClickListener that provides a callback when any Item's view is clicked
     *
     */
    interface OnItemClickListener {
        fun onItemClick(holder: BottomSheetViewHolder, position: Int)
    }

    class BottomSheetItem(val textRes: Int, val iconRes: Int)
}
