/*
 * Shows paged MPCItem rows in a RecyclerView and can show a status row driven by a HomeItem
 * network state. getItemViewType returns 0 for the last position while the state is set and not
 * LOADED; onCreateViewHolder inflates the network-state layout for 0 and the item cell otherwise.
 * setNetworkState compares whether the status row was shown before and after the change and sends
 * an insert, remove or change notification. Binding an item runs two database lookups for the
 * favourite and visible flags, sizes the image to about half the screen width, and enlarges the
 * bonus-point number in the subtitle.
 */
package at.calnoren.gui.activity.home.item

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.application.MobilePocketApplication
import at.calnoren.common.StringResources
import at.calnoren.common.image.ImageSize
import at.calnoren.common.image.ImageSource
import at.calnoren.data.db.DatabaseManager
import at.calnoren.utils.log.AppLogger
import at.calnoren.mobilepocket.databinding.HomeItemBinding
import at.calnoren.mobilepocket.databinding.ItemDetailsBinding
import at.calnoren.mobilepocket.R
import at.calnoren.mpccore.repo.models.MPCImage
import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.utils.display.ImageDisplay
import java.sql.SQLException
import java.util.Locale

/**
 * Adapter for the item list.
 *
 * @param searchQuery The item search query. Might be `null`.
 */
class ItemListAdapter(private val activity: FragmentActivity, private val clickListener: ClickListener, private val searchQuery: String?)
    : PagedListAdapter<MPCItem, RecyclerView.ViewHolder>(ITEM_DIFF_CALLBACK) {

    private var networkState: HomeItem? = null

    companion object {
        /**
         * Diff callback for [PagedListAdapter]
         */
        private val ITEM_DIFF_CALLBACK = object : DiffUtil.ItemCallback<MPCItem>() {
            // Rows count as the same entry when their ids match; contents are compared with
            // equals.
            override fun areItemsTheSame(oldItem: MPCItem, newItem: MPCItem): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MPCItem, newItem: MPCItem): Boolean = oldItem == newItem
        }
    }

    interface ClickListener {
        fun onItemClick(item: MPCItem?, holderPosition: Int)
    }

    inner class ItemViewHolder(val binding: ItemDetailsBinding) : RecyclerView.ViewHolder(binding.root)

    class NetworkStateViewHolder(val binding: HomeItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        /**
         * View type 0 is the status row chosen in getItemViewType.
         */
        return if (viewType == 0) {
            NetworkStateViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_network_state, parent, false))
        } else {
            ItemViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.cell_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding for a holder that has no adapter position.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (holder is ItemViewHolder) {
            val item = getItem(position)
            holder.bind(item, searchQuery, activity, clickListener)
        } else {
            (holder as NetworkStateViewHolder).binding.setItem(networkState)
            holder.binding.executePendingBindings()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // use a separate view type for the network status row
        return if (networkState != null && networkState != HomeItem.LOADED && position != RecyclerView.NO_POSITION && position == getItemCount() - 1) {
            // For example, with a FAILED state and 10 items, position 9 gets type 0 and is bound
            // as the status row.
            0
        } else 1
    }

    /**
     * Uses the same test as getItemViewType, so the status row is present exactly when the state
     * is non-null and not LOADED.
     */
    private fun hasExtraRow(): Boolean = networkState != null && networkState != HomeItem.LOADED

    fun setNetworkState(newNetworkState: HomeItem) {
        val previousState = this.networkState
        val previousExtraRow = hasExtraRow()
        this.networkState = newNetworkState
        val newExtraRow = hasExtraRow()
        // Going from LOADED to LOADING inserts the row, LOADING to LOADED removes it, and LOADING
        // to FAILED only refreshes the last position.
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                notifyItemRemoved(itemCount)
            } else {
                notifyItemInserted(itemCount)
            }
        } else if (newExtraRow && previousState != newNetworkState && itemCount > 0) {
            notifyItemChanged(itemCount - 1)
        }
    }

    private fun ItemViewHolder.bind(item: MPCItem?, searchQuery: String?, activity: FragmentActivity, clickListener: ClickListener) {
        binding.setHighlighted(searchQuery != null)
        val imageView: ImageView = binding.imageView
        val subtitle: TextView = binding.subtitleText

        binding.setItem(item)
        // A null item still runs both queries, using an empty id.
        val itemId = item?.id ?: ""
        val db = DatabaseManager.getInstance()
        // Favourite is true when containerClientLocationDao has any row for this itemId; a
        // SQLException is logged and gives false.
        binding.setFavorite(try {
            db.containerClientLocationDao.queryBuilder().where().eq("itemId", itemId).queryForFirst() != null
        } catch (e: SQLException) {
            AppLogger.error(e)
            false
        })
        binding.setVisible(try {
            db.containerProductLocationDao.queryBuilder().where().eq("itemId", itemId).queryForFirst() != null
        } catch (e: SQLException) {
            AppLogger.error(e)
            false
        })
        binding.setStatus(clickListener)
        binding.setCount(bindingAdapterPosition)
        binding.executePendingBindings()

        // A GIF image is preferred over the regular image when both are present.
        val image: MPCImage? = item?.let { it.optionalGifImage ?: it.image }
        if (image != null) {
            // Set correct width/height of the image
            val halfScreen = activity.resources.displayMetrics.widthPixels / 2
            // Converts 11 dp to pixels, rounding half up; at density 2.0 this is 22.5, which
            // truncates to 22.
            val imagePadding = (11 * MobilePocketApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
            val width = halfScreen - imagePadding
            // Keeps the image's aspect ratio: a 400 by 300 image at width 518 gets height 0.75 ×
            // 518 = 388; a non-positive height gives a square.
            val height = if (image.height <= 0) width else (image.height.toFloat() / image.width.toFloat() * width).toInt()

            imageView.layoutParams.height = height
            imageView.layoutParams.width = width
            imageView.requestLayout()
            ImageDisplay.setImage(imageView, ImageSource.Image(image, ImageSize.MEDIUM), 0f)
        } else {
            // Resets the image and tag left over from an earlier bind of this recycled view, and
            // gives the view a fixed 50 dp height.
            imageView.tag = null
            imageView.setImageResource(0)
            imageView.layoutParams.height = (50 * MobilePocketApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        }

        // Add goodie's points to the item subtitle (points value enlarged)
        item?.goodie?.points?.let {
            val pts = it.toString()
            // Uses the singular string when the points value is exactly 1.
            val text: String = if (it == 1) {
                activity.getString(StringResources.card_extension_bonuspoints_for_one_point)
            } else {
                activity.getString(StringResources.card_extension_bonuspoints_for_x_points, pts)
            }
            val subtitleText = text.uppercase(Locale.ROOT)
            val spanned = SpannableString(subtitleText)
            try {
                // Enlarges the first occurrence of the number 1.33 times; if it is not found,
                // indexOf gives -1, setSpan throws and the subtitle is shown without enlargement.
                spanned.setSpan(RelativeSizeSpan(1.33f), text.indexOf(pts), text.indexOf(pts) + pts.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {}
            subtitle.text = spanned
            // Without points, the subtitle is hidden in the branch that follows.
            subtitle.visibility = View.VISIBLE
        } ?: run { subtitle.visibility = View.GONE }
    }
}
