/*
 * Hosts the home item list inside a bottom sheet and keeps it in step with the sheet. The sheet's
 * owner calls onSheetSlide, onSheetStateChanged and updateListOffset, which resize the content
 * area, swap the divider background, and feed viewport height and scroll permission to the
 * fragment's visibility tracker. Each of these calls goes through getItemFragment, which reuses or
 * creates the HomeItemFragment, so fragmentManager must be set first. Expanding the sheet also
 * releases a load that the item data source had deferred.
 */
package at.calnoren.gui.activity.home.item

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.ContentFrameBinding
import at.calnoren.mpccore.repo.models.MPCItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.StateFlow
import at.calnoren.common.R as CommonR

class ItemsBottomView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val binding: ContentFrameBinding =
        ContentFrameBinding.inflate(LayoutInflater.from(context), this, true)

    private var isNotFullyExpanded = true
    private var sheetOffset = -0f

    /**
     * Finds the fragment by tag and reattaches the callback; otherwise it adds a new one with
     * commitNow so it is attached before the caller uses it. With no fragmentManager, the new
     * fragment is returned without being added.
     */
    private fun getItemFragment(): HomeItemFragment? {
        // retrieving or creating our item fragment
        val existing = fragmentManager?.findFragmentByTag(ITEM_FRAGMENT_TAG) as? HomeItemFragment
        if (existing != null && existing.isAdded) {
            existing.onExpandClicked = onExpandClicked
            return existing
        }

        val itemFragment = HomeItemFragment().also { it.onExpandClicked = onExpandClicked }
        fragmentManager?.beginTransaction()?.add(R.id.fragment_container, itemFragment, ITEM_FRAGMENT_TAG)?.show(itemFragment)?.commitNow()

        return itemFragment
    }

    fun getItemsFlow(): StateFlow<Boolean>? {
        val fragment = getItemFragment()

        return fragment?.loadingState
    }

    fun updateListOffset(sheetOffset: Int) {
        val fragment = getItemFragment() ?: return

        // The viewport for visibility tracking is the sheet offset minus the content area height,
        // e.g. 900 - 300 = 600.
        val offset = sheetOffset - binding.contentLayout.layoutParams.height
        fragment.visibilityTracker.viewportHeight = offset
    }

    fun onSheetStateChanged(state: Int) {
        val fragment = getItemFragment() ?: return
        fragment.visibilityTracker.apply {
            scrollAllowed = state == BottomSheetBehavior.STATE_EXPANDED
            val halfExpanded = state == BottomSheetBehavior.STATE_HALF_EXPANDED

            // Only an expanded or half-expanded sheet keeps visibility tracking; otherwise every
            // tracked item is marked 0% visible.
            if (scrollAllowed != true && !halfExpanded) {
                trackedItems.values.forEach { it.visiblePercent = 0 }
            } else {
                updateVisibleItems()
            }
        }

        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            retryLoad(fragment.itemViewModel.pagedItems)
        }
    }

    /**
     * Releases only a deferred ItemDataSource: the flag is cleared and, when both pending params
     * and callback exist, the pending load runs off the main thread.
     */
    private fun retryLoad(pagedItems: LiveData<PagedList<MPCItem>>?) {
        if (pagedItems?.value?.dataSource !is ItemDataSource) return
        (pagedItems?.value?.dataSource as ItemDataSource).apply {
            if (deferLoads) {
                deferLoads = false

                if (pendingParams != null && pendingCallback != null) {
                    Executors.newSingleThreadExecutor().execute {
                        performPendingLoadAfter()
                    }
                }
            }
        }
    }

    /**
     * Always returns false, so HomeItemFragment treats every click as a selection.
     */
    val onExpandClicked: () -> Boolean = {
        when {
            else -> false
        }
    }

    fun refreshItems() {
        getItemFragment()?.run {
            isRefreshing = true
            itemViewModel.refresh()
        }
    }

    fun onSheetSlide(newSlideOffset: Float) {
        val sheetHeight = resources.getDimensionPixelSize(R.dimen.home_bottom_sheet_height)

        sheetOffset = newSlideOffset

        with(binding.contentLayout.layoutParams) {
            // Height follows the slide offset in two linear pieces that meet at 0.23: offset 0
            // gives the full sheetHeight, 0.115 gives 0.7x, 0.23 gives 0.4x, 0.615 gives 0.2x and
            // 1 gives 0.
            when {
                newSlideOffset < 0.23f -> {
                    height = (sheetHeight * (0.4 + (0.6 * ((0.23f - newSlideOffset) / 0.23f)))).roundToInt()
                }
                newSlideOffset == 0.23f -> {
                    height = (0.4 * sheetHeight).roundToInt()
                }
                newSlideOffset > 0.23f -> {
                    height = (0.4 * sheetHeight * (1 - ((newSlideOffset - 0.23f) / 0.77f))).roundToInt()
                }
            }
            binding.contentLayout.layoutParams = this
        }

        val expanded = newSlideOffset == 1f
        val notExpanded = !expanded
        // The divider background changes only when the fully expanded state flips: a shadow below
        // offset 1, plain white at exactly 1.
        if (notExpanded != isNotFullyExpanded) {
            val context: Context? = context
            if (context != null) {
                isNotFullyExpanded = notExpanded
                binding.divider.background = if (notExpanded) {
                    ContextCompat.getDrawable(context, R.drawable.bottom_sheet_shadow)
                } else {
                    ColorDrawable(ContextCompat.getColor(context, CommonR.color.white))
                }
            }
        }

        // Offset 0 is treated as a collapse: visibility is reset and the list jumps back to its
        // first item.
        if (newSlideOffset == 0f) {
            onSheetStateChanged(BottomSheetBehavior.STATE_COLLAPSED)
            getItemFragment()?.binding?.recyclerView?.scrollToPosition(0)
        }
    }

    companion object {
        private const val ITEM_FRAGMENT_TAG = "ITEMS"
    }
    var itemsSheet: (() -> Any)? = null
    var fragmentManager: FragmentManager? = null
}
