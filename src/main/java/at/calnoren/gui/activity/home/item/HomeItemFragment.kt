/*
 * Shows the home list of items in a RecyclerView, fed by an ItemViewModel that Koin builds with
 * the given parameters. onCreateView wires the adapter and several observers, each bound to the
 * view lifecycle, which push paged lists, network states, selections and the empty state back into
 * this fragment. A broadcast receiver registered in onCreate and unregistered in onDestroy
 * triggers a refresh. isRefreshing marks that refresh so failures are not reported until the load
 * state reports completion. ItemsBottomView drives the visibility tracker and reads loadingState.
 */
package at.calnoren.gui.activity.home.item

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import at.calnoren.gui.activity.base.BaseFragment
import at.calnoren.gui.itemvisibility.StaggeredVisibilityTracker
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.HomeItemFramesBinding
import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.utils.ScrollThresholdListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HomeItemFragment : BaseFragment() {
    internal lateinit var itemAdapter: ItemListAdapter
    /** The unrestricted items, loaded from the server page by page, with no search query. */
    val itemViewModel: ItemViewModel by viewModel { parametersOf(ItemSupplier(0).invoke(), null, true) }
    override fun allowsReviewPrompt() = false
    /**
     * Set before each refresh and cleared by ItemStateCallback on COM; while true,
     * ItemStateObserver does not pass failures to ErrorHandler.
     */
    var isRefreshing = false
    val visibilityTracker =  StaggeredVisibilityTracker()
    /**
     * Nulled in onDestroyView so the fragment does not keep the destroyed view hierarchy.
     */
    var binding: HomeItemFramesBinding? = null
    var onExpandClicked: (() -> Boolean)? = null
    /**
     * Set by ItemListObserver to whether the latest paged list is non-empty, and exposed read-only
     * through loadingState.
     */
    val isLoading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = isLoading

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding: HomeItemFramesBinding =  DataBindingUtil.inflate(
           inflater,
            R.layout.fragment_item_home,
            container,
            false
        )

        this.binding = binding

        itemAdapter = ItemListAdapter(requireActivity(), object : ItemListAdapter.ClickListener {
            override fun onItemClick(item: MPCItem?, holderPosition: Int) {

                // True only when a callback is set and returns false; with no callback, clicks
                // select nothing.
                val hasOnExpand = onExpandClicked?.invoke()?.not() ?: false
                if (hasOnExpand) {
                    itemViewModel.selectedItem.value =  item
                }

            }
        }, null)

        itemViewModel.pagedItems?.observe(viewLifecycleOwner, ItemListObserver(this, 0))
        itemViewModel.loadState.observe(viewLifecycleOwner, ItemStateCallback(this))
        itemViewModel.stateLive?.observe(viewLifecycleOwner, ItemStateObserver(this, itemViewModel))
        itemViewModel.selectedItem.observe(viewLifecycleOwner, ItemDetailObserver(this, itemViewModel))
        itemViewModel.emptyState?.observe(viewLifecycleOwner, OffersEndObserver(this))
        with(binding) {
            recyclerView.apply {
                // RecyclerView has neither lifecycleOwner nor setItem, so these resolve to the
                // binding from the enclosing with.
                lifecycleOwner = this@HomeItemFragment
                adapter = itemAdapter
                itemAnimator = null
                addOnScrollListener(ScrollThresholdListener { itemViewModel.retryLoad() })
                addOnScrollListener(visibilityTracker)
                setItem(itemViewModel)

            }
            executePendingBindings()
        }


        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Not exported, so broadcasts from other apps cannot reach the receiver; registration
        // lasts as long as the fragment, not its view.
        ContextCompat.registerReceiver(
            requireActivity(),
            updateReceiver,
            IntentFilter(getString(R.string.update_items)),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Any exception here, such as requireActivity failing once the fragment is detached, is
        // swallowed so destruction continues.
        try {
            requireActivity().unregisterReceiver(updateReceiver)
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    private val updateReceiver = object: BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            isRefreshing = true
            itemViewModel.refresh()
        }
    }
}
