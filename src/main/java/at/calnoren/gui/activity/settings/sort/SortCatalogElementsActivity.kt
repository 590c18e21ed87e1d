/*
 * Shows the sort screen and writes the result to preferences. The adapter is given the view model
 * as its listener, and an ItemTouchHelper with SortTouchCallback handles dragging. Every sortSetup
 * emission rebuilds the adapter list behind a synthetic header row. After a recreation, the saved
 * order and flag are pushed back into the view model before the first emission reaches the
 * observer. Save stores the order and the flag, and it starts a card id sync when either one
 * differs from what the screen opened with.
 */
package at.calnoren.gui.activity.settings.sort

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.data.repo.CardSync
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mobilepocket.MenuIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.RecyclerViewLayoutBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SortCatalogElementsActivity : BaseActivity() {
    private val viewModel by viewModel<SortCardsViewModel>()
    private lateinit var binding: RecyclerViewLayoutBinding
    private var itemTouchHelper: ItemTouchHelper? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecyclerViewLayoutBinding.inflate(layoutInflater)
        val view = binding.root

        setContentView(view)

        setupToolbar(this, binding.toolbarInclude.toolbar, getString(StringResources.sort_cards_title), true)

        val catalogAdapter = SortCatalogAdapter(this, viewModel)
        // This has to run before the adapter is attached, because RecyclerView rejects a change to
        // stable ids once the adapter has observers.
        catalogAdapter.setHasStableIds(true)

        with(binding) {
            val recyclerView = recyclerView
            recyclerView.layoutManager = SortCatalogElementsLayoutManager(this@SortCatalogElementsActivity)
            val decoration = DividerItemDecoration(this@SortCatalogElementsActivity, DividerItemDecoration.VERTICAL)
            recyclerView.addItemDecoration(decoration)
            recyclerView.adapter = catalogAdapter
            itemTouchHelper = ItemTouchHelper(SortTouchCallback(catalogAdapter)).apply { attachToRecyclerView(recyclerView) }

            // Inside onCreate the observer is not started yet, so only the latest value is
            // delivered at onStart. That includes any value the restore code below sets.
            viewModel.sortSetup.observe(this@SortCatalogElementsActivity) {
                // Copied so the adapter's setter, which clears its own list before adding, always
                // works on a snapshot.
                // Alphabetical order locks dragging. The first row is the sort option header, an
                // element with the public id "header" that the adapter shows as such.
                catalogAdapter.dragLocked = it.isAlphabetically
                // The header is a copy of the first element with its publicId set to "header". For
                // example, [A, B] becomes [header(A), A, B]. If the list is empty or starts with
                // some other type, no header row is added.
                val header = when (val first = it.catalogElements.firstOrNull()) {
                    is MPCCard -> listOf(first.copy(publicId = "header"))
                    is MPCInsurance -> listOf(first.copy(publicId = "header"))
                    else -> emptyList()
                }
                // dragLocked is set above so that the full rebind this triggers already sees it.
                catalogAdapter.catalogElements = ArrayList(header + it.catalogElements)
            }

            if (savedInstanceState != null) {
                // Each saved id is looked up in the view model's working list, and an id with no
                // match throws at the !!.
                val sortOrder = arrayListOf<MPCCatalogElement>()
                savedInstanceState.getStringArrayList(KEY_SORT_ORDER)?.forEach { res ->
                    sortOrder.add(viewModel.catalogElements.firstOrNull { it.publicId == res }!!)
                }
                // An empty or missing saved list leaves the current order untouched.
                if (sortOrder.isNotEmpty()) {
                    viewModel.updateElements(sortOrder)
                }
                // This runs after updateElements, so a restored flag of true shows the repository
                // list while the restored manual order waits in catalogElements.
                viewModel.setSortEnabled(savedInstanceState.getBoolean(KEY_SORT_OPTION))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.menu_sort_catalog_elements, menu)
        val item = menu.findItem(ViewIds.menu_sort_catalog_elements_save)
        item?.icon =
            getTintedDrawable(resources, DrawableResources.ic_actionbar_done, ColorRes2.colorToolbarForeground)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            ViewIds.menu_sort_catalog_elements_save -> {
                // finish() below is called right after launch, without waiting for this block.
                viewModel.viewModelScope.launch {
                    val storage = viewModel.storage
                    // Both lists are compared by element equality before anything is written. For
                    // example, a drag that leaves [A, B] as [A, B] counts as unchanged.
                    val orderUnchanged = viewModel.catalogElements == viewModel.originalElements
                    // In alphabetical mode an empty order is stored instead of the ids.
                    storage.setSortOrder(if (viewModel.isAlphabetically) emptyList() else viewModel.catalogElements.map { it.publicId })
                    storage.setSortAlphabetically(viewModel.isAlphabetically)
                    // sync sorting if the card order or the sort option has changed
                    if (!orderUnchanged || viewModel.initiallyAlphabetical != viewModel.isAlphabetically) {
                        CardSync.storeCardIdsSetting()
                    }
                }
                finish()
            }
            // Back navigation only closes the screen.
            androidx.appcompat.R.id.home -> finish()
        }
        // super is reached for every item, including after save and home.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        mainRepo.trackScreen(ScreenName.SortCatalogElementsScreen.instance)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_SORT_OPTION, viewModel.isAlphabetically)
        // onCreate reads these ids back and resolves them against the view model's list.
        outState.putStringArrayList(KEY_SORT_ORDER, ArrayList(viewModel.catalogElements.map { it.publicId }))
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_SORT_ORDER = "KEY_SORT_ORDER"
        private const val KEY_SORT_OPTION = "KEY_SORT_OPTION"
    }
}
