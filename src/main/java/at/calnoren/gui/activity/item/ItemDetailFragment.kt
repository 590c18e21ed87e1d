/*
 * Shows a paged list of items for one catalog element and opens a tapped item in
 * ItemDetailActivity. The public catalogElement field is read in onCreate and can also be restored
 * from saved state. loadCatalogState copies the element's title, publicId and card bonus points
 * into fields that the filters, the adapter and the launched intent read. The view model is built
 * from the lazily computed filters, so title and publicId must be set before viewModel is first
 * touched in onCreateView. A tap writes the item into the view model's selectedItem, whose
 * observer launches the detail screen and then resets the selection.
 */
package at.calnoren.gui.activity.item

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import at.calnoren.analytics.AdjustAnalytics
import at.calnoren.data.extension.publicIdOf
import at.calnoren.gui.activity.account.ActivityResultDispatcher
import at.calnoren.gui.activity.base.BaseFragment
import at.calnoren.gui.activity.home.item.ItemListAdapter
import at.calnoren.gui.activity.home.item.ItemViewModel
import at.calnoren.gui.itemvisibility.VisibleItemTracker
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.FragmentItemBinding
import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.mpccore.repo.models.MPCItemFilters
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ItemDetailFragment : BaseFragment() {

    companion object {

        private const val STATE_CATALOG_ELEMENT = "STATE_CATALOG_ELEMENT"
    }

    internal lateinit var itemAdapter: ItemListAdapter

    private var binding: FragmentItemBinding? = null

    var catalogElement: MPCCatalogElement? = null

    /**
     * Any element that is not an MPCCard, or a card with null bonusPoints, gives 0 bonus points; a
     * null element leaves title and publicId null.
     */
    private fun loadCatalogState() {
        this.title = catalogElement?.publicIdOf()
        this.publicId = catalogElement?.publicId
        this.bonusPoints = if (catalogElement is MPCCard) (catalogElement as MPCCard).bonusPoints ?: 0
        else 0
    }

    var title: String? = null
    var publicId: String? = null
    var bonusPoints: Int = 0
    lateinit var activityLauncher: ActivityResultLauncher<Intent>
    // the offer filters of this catalog element
    val lazyHandler = lazy {
        // The filters are computed once and then cached, so later changes to title or publicId no
        // longer affect them; if either one is null, the filters carry no catalog element.
        MPCItemFilters.Builder().apply {
            if (publicId != null && title != null) {
                addCatalogElement(title!!, publicId!!)
            }
        }.build()
    }
    // the item filters, no deep-linked item, items loaded from the server
    val viewModel: ItemViewModel by viewModel(parameters = { parametersOf(lazyHandler.value, null, true) })
    /**
     * Stays -1 until an item is tapped; after that it holds the adapter position of the last
     * tapped item.
     */
    var selectedPosition = -1

    val visibilityScrollListener = VisibleItemTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers must be registered before the fragment is started, so this happens in onCreate
        // rather than when an item is opened.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultDispatcher(this, 1)
        )
        loadCatalogState()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item, container, false)

        // Restoring before the adapter and view model are created lets a recreated fragment use
        // the saved title and publicId. Before Android 13 the untyped call plus a safe cast is
        // used, which yields null for a value of any other type.
        if (savedInstanceState != null) {
            catalogElement = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(STATE_CATALOG_ELEMENT, MPCCatalogElement::class.java)
            } else {
                savedInstanceState.getParcelable<Parcelable>(STATE_CATALOG_ELEMENT) as? MPCCatalogElement
            }
            loadCatalogState()
        }

        val activity = requireActivity()

        // The adapter gets publicId once, at creation, so later changes to that field do not reach
        // it.
        itemAdapter = ItemListAdapter(
                activity,
                object : ItemListAdapter.ClickListener {
                    override fun onItemClick(item: MPCItem?, position: Int) {
                        selectedPosition = position
                        viewModel.selectedItem.value = item
                    }
                }, publicId
        )

        binding!!.recyclerView.let {
            it.adapter = itemAdapter
            // With no item animator, list updates from submitList are shown without change
            // animations.
            it.itemAnimator = null
            it.addOnScrollListener(visibilityScrollListener)
        }

        binding!!.lifecycleOwner = this

        val itemBinding = binding!!
        val model = viewModel
        // pagedItems and stateLive are nullable, so they are observed only when present; all three
        // observers are bound to the view lifecycle and stop when the view is destroyed.
        model.pagedItems?.observe(viewLifecycleOwner) { itemAdapter.submitList(it) }
        model.stateLive?.observe(viewLifecycleOwner) { onStateChanged(it) }
        model.selectedItem.observe(viewLifecycleOwner) { openItem(it, model) }

        itemBinding.setItem(model)
        // Applies the bound view model right away instead of waiting for the next frame.
        binding!!.executePendingBindings()

        return binding!!.root
    }

    /** Opens a tapped offer with this card's type and bonus points; the selection is then cleared. */
    private fun openItem(item: MPCItem?, model: ItemViewModel) {
        if (item != null) {
            val intent = Intent(activity, ItemDetailActivity::class.java)
            intent.putExtra("PARAM_ITEM", item)
            intent.putExtra("PARAM_CATALOG_ELEMENT_TYPE_ID", title)
            intent.putExtra("PARAM_BONUS_POINTS", bonusPoints)
            activityLauncher.launch(intent)
            // Clearing the selection stops the observer from reopening the same item when a new
            // view observes and the live data replays its last value.
            model.selectedItem.value = null
        }
    }

    /** The load state of the offers, shown at the end of the list. */
    fun onStateChanged(state: at.calnoren.gui.activity.home.item.HomeItem?) {
        state?.let { itemAdapter.setNetworkState(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to release the old views.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        if (this.catalogElement is MPCCard) {
            // Sent on every resume, but only for card elements.
            AdjustAnalytics.trackEvent(R.string.event_card_specials_overview)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null element is stored as null, so a restore then resets title and publicId to null.
        outState.putParcelable(STATE_CATALOG_ELEMENT, catalogElement)
    }

    /**
     * Runs after onCreateView, so by now the filters and the adapter's publicId are already fixed;
     * the restore here refreshes only title, publicId and bonusPoints.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            catalogElement = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(STATE_CATALOG_ELEMENT, MPCCatalogElement::class.java)
            } else {
                savedInstanceState.getParcelable<Parcelable>(STATE_CATALOG_ELEMENT) as? MPCCatalogElement
            }
            loadCatalogState()
        }
    }

}
