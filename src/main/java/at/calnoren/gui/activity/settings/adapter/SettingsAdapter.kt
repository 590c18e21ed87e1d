/*
 * Displays settings rows in a RecyclerView, mapping each item to one of five view types.
 * getItemViewType picks the type from the item's enabled flag and class, and onCreateViewHolder
 * inflates the matching holder. onBindViewHolder works out the type again for the position and
 * casts both holder and item to fill the row. Holder and item types stay in step only because all
 * three methods use the same constants and the same item list, which is copied from the
 * constructor argument.
 */
package at.calnoren.gui.activity.settings.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.R
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.common.R as CommonR
import at.calnoren.mobilepocket.R as R2
import at.calnoren.mobilepocket.databinding.CellHeaderBinding
import at.calnoren.mobilepocket.databinding.CellSettingsImageBinding
import at.calnoren.mobilepocket.databinding.CellSettingsSecondTextBinding
import at.calnoren.mobilepocket.databinding.SettingsCellBinding

class SettingsAdapter(items: ArrayList<AdapterItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: ArrayList<AdapterItem> = arrayListOf()

    /**
     * Because of the copy, later adds or removes on the caller's list do not reach the adapter.
     * Changes must go through items and be followed by a notify call.
     */
    init {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Disabled items always become VIEW_TYPE_EMPTY whatever their class. The class checks then run
     * in order and the first match wins, so a disabled TextItem yields 0 while an enabled one
     * yields 1. An item of no listed class falls back to the toggle row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        if (!item.enabled) {
            return VIEW_TYPE_EMPTY
        }

        if (item is TextItem) {
            return VIEW_TYPE_HEADER
        }
        if (item is ToggleItem) {
            return VIEW_TYPE_NORMAL
        }
        if (item is ClickableItem) {
            return VIEW_TYPE_SECOND
        }
        if (item is DrawableItem) {
            return VIEW_TYPE_IMAGE
        }
        return VIEW_TYPE_NORMAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_EMPTY -> {
                EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R2.layout.layout_empty, parent, false) as LinearLayout)
            }
            VIEW_TYPE_HEADER -> {
                HeaderViewHolder(CellHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            VIEW_TYPE_NORMAL -> {
                NormalViewHolder(SettingsCellBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            VIEW_TYPE_SECOND -> {
                SecondTextViewHolder(CellSettingsSecondTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            VIEW_TYPE_IMAGE -> {
                ImageViewHolder(CellSettingsImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                NormalViewHolder(SettingsCellBinding.inflate(LayoutInflater.from(parent.context), parent))
            }

        }
    }

    override fun onBindViewHolder(holderParam: RecyclerView.ViewHolder, position: Int) {
        // VIEW_TYPE_EMPTY has no branch, so empty rows are never bound. Each cast below holds
        // because the item's class was just used to pick this type.
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> {
                val header = holderParam as HeaderViewHolder
                val item = items[position] as TextItem

                // Headers show the TextItem's subtitle field as their title.
                header.binding.setTitle(item.subtitle)
            }
            VIEW_TYPE_NORMAL -> {
                bindToggleViewHolder(holderParam, position)
            }
            VIEW_TYPE_SECOND -> {
                bindClickableViewHolder(holderParam, position)
            }
            VIEW_TYPE_IMAGE -> {
                bindImageViewHolder(holderParam, position)
            }
        }
    }

    private fun bindToggleViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context

        val tvh = holder as NormalViewHolder
        val text = tvh.subtitle
        val switch = tvh.toggle
        val item = items[position] as ToggleItem
        val switchable = item.hasCheck
        val label = item.label
        tvh.icon.setImageResource(item.id)
        tvh.title.setText(item.text)

        // Subtitle
        if (label != null) {
            text.visibility = View.VISIBLE
            text.text = label
        } else {
            text.visibility = View.GONE
        }

        // Switch
        switch.visibility = if (switchable) View.VISIBLE else View.INVISIBLE

        // Listener
        tvh.itemView.setOnClickListener(null)

        // Toggle Overrides View.OnClickListener, put it conditional below.
        if (switchable) {
            tvh.itemView.setBackgroundColor(ContextCompat.getColor(context, CommonR.color.transparent))

            // Reads the theme's colorPrimary. When it points at the shared colorPrimary resource
            // the mp selectors are used, otherwise the blue_code ones.
            val typedValue = TypedValue()
            context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true)
            val isMp = typedValue.resourceId == CommonR.color.colorPrimary

            switch.setThumbTintList(ContextCompat.getColorStateList(context, if (isMp) R2.color.switch_selector_mp else R2.color.switch_selector_blue_code))
            switch.setTrackTintList(ContextCompat.getColorStateList(context, if (isMp) R2.color.switch_track_selector_mp else R2.color.switch_track_selector_blue_code))

            switch.visibility = View.VISIBLE
            // The new check listener is attached only after the state is set from the item.
            switch.setCheckedSilently(item.checked)
            switch.setOnCheckedChangeListener(AdapterCheckListener(item, tvh))
        } else {
            // Rows without a switch take the item's listener on the whole row instead.
            switch.visibility = View.GONE
            tvh.itemView.setOnClickListener(item.listener)
            tvh.itemView.setEnabled(true)
        }
    }

    private fun bindClickableViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val svh = holder as SecondTextViewHolder

        val imgBig = svh.bigIcon
        val imgSmall = svh.smallIcon
        val item = items[position] as ClickableItem

        // Only the big icon is used; the small one is hidden for every clickable item.
        imgBig.setImageResource(item.id)
        imgBig.visibility = View.VISIBLE
        imgSmall.visibility = View.GONE

        svh.title.setText(item.title)
        svh.text.setText(item.summary)

        // A recycled holder may still carry the previous item's click listeners.
        svh.itemView.setOnClickListener(null)
        svh.itemView.setOnLongClickListener(null)

        if(item.clickListener == null && item.longClickListener == null) {
            // View.setOnClickListener marks a view clickable even when passed null, so this resets
            // the flag for rows that have neither listener.
            svh.itemView.isClickable = false
        } else {
            svh.itemView.setOnClickListener(item.clickListener)
            svh.itemView.setOnLongClickListener(item.longClickListener)
        }
    }

    private fun bindImageViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ivh = holder as ImageViewHolder

        val image = ivh.icon
        val item = items[position] as DrawableItem

        // Image rows take only the icon resource; nothing else in the item is shown.
        image.setImageResource(item.iconRes)
    }

    /**
     * Holds the layout_empty view given to disabled items; nothing is bound to it.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HeaderViewHolder(val binding: CellHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class ImageViewHolder(binding: CellSettingsImageBinding) : RecyclerView.ViewHolder(binding.root) {
        val icon = binding.cellSettingsImageView
    }

    class NormalViewHolder(binding: SettingsCellBinding) : RecyclerView.ViewHolder(binding.root) {
        val icon = binding.iconView
        val title = binding.titleView
        val subtitle = binding.textView
        val toggle = binding.toggleSwitch
    }

    /**
     * Looks up the four views once per holder, so binding reuses them on every recycle.
     */
    class SecondTextViewHolder(binding: CellSettingsSecondTextBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        val bigIcon: ImageView
        val smallIcon: ImageView
        val title: TextView
        val text: TextView

        init {
            this.bigIcon = binding.cellSettingsSecondTextIconBig
            this.smallIcon = binding.cellSettingsSecondTextIconSmall
            this.title = binding.cellSettingsSecondTextTitle
            this.text = binding.cellSettingsSecondTextText
        }
    }

    /**
     * These are the values getItemViewType returns and that both create and bind switch on, so
     * they must stay distinct.
     */
    companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_NORMAL = 2
        const val VIEW_TYPE_SECOND = 3
        const val VIEW_TYPE_IMAGE = 4
    }
}
