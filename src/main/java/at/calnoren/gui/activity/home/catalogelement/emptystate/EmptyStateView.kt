/*
 * Provides the empty-state panel for the catalog list, with an online part that shows featured
 * catalog element types and an offline part. The init block inflates the layout, resolves each
 * child by id and wraps the children in a ButtonRecyclerBinding. setViewModels must then be called
 * to attach the adapter and the click listeners. setCatalogElementTypesFeatured switches between
 * the two parts. Picking a featured type posts it to one of the view model's LiveData properties
 * instead of navigating directly.
 */
package at.calnoren.gui.activity.home.catalogelement.emptystate

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import at.calnoren.gui.activity.card.createedit.ChooseRetailerActivity
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel
import at.calnoren.gui.activity.home.item.ItemsBottomView
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.ButtonRecyclerBinding
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCInsuranceType
import at.calnoren.utils.databinding.setOnSingleClick

/** View with a message button like "Add a card" that is displayed when there are no cards */
abstract class EmptyStateView(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    /**
     * Assigned once in init from the looked-up views, then read by setViewModels and
     * setCatalogElementTypesFeatured to reach the buttons, the list and the two layouts.
     */
    private val binding: ButtonRecyclerBinding
    private val adapter: EmptyStateAdapter
    /**
     * Stays null until setViewModels runs, and every click handler checks it before acting.
     */
    private var viewModel: CatalogElementsViewModel? = null
    private var itemsBottomView: ItemsBottomView? = null

    private inner class EmptyStateMessageClickListener(private val emptyStateView: EmptyStateView) : View.OnClickListener {
        override fun onClick(v: View) {
            // The add button opens the card picker once a view model is attached.
            if (emptyStateView.viewModel != null) {
                v.context.startActivity(Intent(v.context, ChooseRetailerActivity::class.java))
            }
        }
    }

    private inner class EmptyStateActionClickListener(private val emptyStateView: EmptyStateView) : View.OnClickListener {
        override fun onClick(v: View) {
            // The refresh button of the offline state syncs again.
            emptyStateView.viewModel?.syncCatalogElements(false)
        }
    }

    init {
        // inflate the layout and look up the required child views
        val inflater = LayoutInflater.from(getContext())
        // The layout is inflated with attachToRoot false and then added explicitly, so view is the
        // layout's own root, which is later cast to FrameLayout for the binding.
        val view = inflater.inflate(R.layout.layout_cardlist_empty_state, this, false)
        addView(view)

        val addButton: Button
        val recyclerView: RecyclerView
        val refreshButton: Button
        val text: TextView
        val layoutOffline: LinearLayout
        val layoutOnline: LinearLayout

        // Each lookup fails fast with a NullPointerException that names the missing resource id. A
        // layout lacking any of these six views therefore crashes construction instead of leaving
        // a view unset.
        run {
            var id: Int
            val view2 = view
            id = R.id.cardlist_empty_state_add
            val view3 = ViewBindings.findChildViewById<View?>(view2, id)
            if (view3 == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view2.getResources().getResourceName(id)))
            }
            addButton = view3 as Button
            id = R.id.cardlist_empty_state_recyclerview
            val view4 = ViewBindings.findChildViewById<View?>(view2, id)
            if (view4 == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view2.getResources().getResourceName(id)))
            }
            recyclerView = view4 as RecyclerView
            id = R.id.cardlist_empty_state_refresh
            val view5 = ViewBindings.findChildViewById<View?>(view2, id)
            if (view5 == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view2.getResources().getResourceName(id)))
            }
            refreshButton = view5 as Button
            id = R.id.cardlist_empty_state_text
            val view6 = ViewBindings.findChildViewById<View?>(view2, id)
            if (view6 == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view2.getResources().getResourceName(id)))
            }
            text = view6 as TextView
            id = R.id.layout_cardlist_empty_state_offline
            val view7 = ViewBindings.findChildViewById<View?>(view2, id)
            if (view7 == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view2.getResources().getResourceName(id)))
            }
            layoutOffline = view7 as LinearLayout
            id = R.id.layout_cardlist_empty_state_online
            val view8 = ViewBindings.findChildViewById<View?>(view2, id)
            if (view8 == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view2.getResources().getResourceName(id)))
            }
            layoutOnline = view8 as LinearLayout
        }

        // The arguments are positional, so reordering them changes which view each binding
        // property points to.
        val binding = ButtonRecyclerBinding(
                view as FrameLayout,
                addButton,
                recyclerView,
                refreshButton,
                layoutOffline,
                layoutOnline)
        this.binding = binding

        // The adapter is created here but only attached to the RecyclerView in setViewModels.
        // Items set before that call still appear once the adapter is attached.
        adapter = EmptyStateAdapter(
                object : EmptyStateAdapter.ClickListener {
                    override fun onItemClick(catalogElementType: MPCCatalogElementType) {
                        // Copying the property into a local keeps the smart cast to non-null
                        // valid, because the field is a var.
                        val viewModel = viewModel
                        // Clicks are ignored until a view model is attached, and also for cells
                        // whose publicId is LOADING or FAILED.
                        if (viewModel != null && !listOf("LOADING", "FAILED")
                                        .contains(catalogElementType.publicId)) {
                            // Card types and insurance types go to separate LiveData streams
                            // through postValue, which may be called off the main thread and
                            // delivers the value later. A type that is neither is dropped. The
                            // casts require those properties to be MutableLiveData at runtime.
                            if (catalogElementType is MPCCardType) {
                                (viewModel.selectedCardType as MutableLiveData<MPCCardType>).postValue(catalogElementType)
                            } else if (catalogElementType is MPCInsuranceType) {
                                (viewModel.insuranceTypeLiveData as MutableLiveData<MPCInsuranceType>).postValue(catalogElementType)
                            }
                        }
                    }
                },
        )
    }

    /** Shows the featured catalog element types, or the offline state when there are none to show */
    fun setCatalogElementTypesFeatured(items: ArrayList<MPCCatalogElementType>?) {
        val binding = binding

        // Only null selects the offline part. An empty list still shows the online part, filled
        // with placeholders.
        if (items == null) {
            // no data: show the offline part
            binding.secondLayout.visibility = View.GONE
            binding.firstLayout.visibility = View.VISIBLE
        } else {
            // show the featured types, or placeholder items if the list is empty
            adapter.items = if (items.isNotEmpty()) {
                // Only the first placeholderCount types are shown. For example, 10 types with the
                // default count of 6 show the first 6.
                items.take(adapter.placeholderCount).toMutableList()
            } else {
                adapter.createPlaceholderItems()
            }
            // The whole list is swapped, so a full refresh is issued instead of per-item
            // notifications.
            adapter.notifyDataSetChanged()

            // show the online part
            binding.secondLayout.visibility = View.VISIBLE
            binding.firstLayout.visibility = View.GONE
        }
    }

    fun setItemsView(itemsView: ItemsBottomView) {
        this.itemsBottomView = itemsView
    }

    /**
     * This must be called before the buttons or the featured items respond. It attaches the
     * adapter and installs both click listeners, replacing any set by an earlier call.
     */
    fun setViewModels(cardViewModel: CatalogElementsViewModel) {
        this.viewModel = cardViewModel
        binding.recyclerView.adapter = adapter
        binding.firstButton.setOnSingleClick(EmptyStateMessageClickListener(this))
        binding.secondButton.setOnClickListener(EmptyStateActionClickListener(this))
    }
}
