/*
 * Shows one insurance catalog element. It reads the insurance from the host activity's intent and
 * builds a Koin-injected view model from it. It then routes the view model's flows into small
 * FlowCollector classes, which sync the insurance, open URLs, dial, mail, show errors, set the
 * title, refresh and rebuild the options menu. The insurance must be assigned before viewModel is
 * first read, because the view model's injection parameters read it. Flows that touch the view are
 * collected in viewLifecycleOwner's scope. The others run in the fragment's scope until onDestroy.
 * The current insurance is stored to the repository in onPause and saved to the bundle for
 * recreation.
 */
package at.calnoren.gui.activity.insurance.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import at.calnoren.data.extension.hasItemInfo
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.base.BaseFragment
import at.calnoren.gui.activity.card.detail.scan2collect.ScanResultHandler
import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceActivity
import at.calnoren.gui.activity.item.ItemDetailFragment
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.InsuranceDetailBaseBinding
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import at.calnoren.presentation.message.MessagePresenter
import at.calnoren.presentation.navigation.NavigationPresenter
import at.calnoren.presentation.progress.ProgressListener
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import at.calnoren.common.R as CommonR

/**
 * The type Insurance details fragment.
 */
@StabilityInferred(parameters = 0)
class InsuranceDetailsFragment : BaseFragment()  {

    /**
     * Reports false for BaseFragment's review-prompt hook.
     */
    override fun allowsReviewPrompt(): Boolean = false

    /**
     * Resolves the lazy injection on first read. Reading this before onCreate has set insurance
     * throws UninitializedPropertyAccessException.
     */
    val viewModel: InsuranceDetailsViewModel
        get() = viewModelLazy.value

    /**
     * Set from the intent in onCreate, then overwritten by InsuranceCollector on each
     * insuranceState emission. The menu edit action, the context menu and loadItemFragment all
     * read this latest value.
     */
    lateinit var insurance: MPCInsurance

    /**
     * Null until onCreate registers it. Results from the launched activity go to
     * ScanResultHandler.
     */
    var insuranceEditLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: InsuranceDetailBaseBinding? = null
    /**
     * Stays null unless loadItemFragment found item info. ItemFragmentCollector uses null to
     * choose between loading the fragment and refreshing it.
     */
    var itemFragment: ItemDetailFragment? = null

    /**
     * Holds -1 when the intent carries no CATALOG_ELEMENT_INDEX extra.
     */
    internal var catalogElementIndex: Int = -1

    /**
     * Holds the navigation and message presenters added in onCreateView, and is disposed in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * parametersOf(insurance) is evaluated at first access, so the view model is built with
     * whatever insurance holds at that moment.
     */
    private val viewModelLazy = inject<InsuranceDetailsViewModel> { parametersOf(insurance) }
    private val navigationLazy = inject<NavigationPresenter> { parametersOf(this@InsuranceDetailsFragment) }
    /**
     * Public because ErrorCollector uses it to show dialogs and ProgressCollector reads
     * progressLazy.
     */
    val messageLazy = inject<MessagePresenter> { parametersOf(this@InsuranceDetailsFragment) }
    val progressLazy = inject<ProgressListener> { parametersOf(this@InsuranceDetailsFragment) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read insurance from intent
        val intent: Intent? = requireActivity().intent

        // API 33 and later use the typed getParcelableExtra overload; older versions use the
        // deprecated untyped call with a safe cast. The !! throws NullPointerException if there is
        // no intent, the extra is missing, or it is not an MPCInsurance.
        insurance = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("INSURANCE", MPCInsurance::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>("INSURANCE") as? MPCInsurance
            }
        }!!

        // Registered in onCreate because the Activity Result API requires registration before the
        // fragment reaches STARTED.
        insuranceEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ScanResultHandler(this))

        // On recreation, the bundle copy written by onSaveInstanceState replaces the intent's
        // copy. The view model is first built with the intent's insurance; then its state is
        // overwritten and the cells are recomputed from the saved value.
        if (savedInstanceState != null) {
            val vm = viewModel
            val savedCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable("INSURANCE", MPCInsurance::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable<Parcelable>("INSURANCE") as? MPCInsurance
            }

            if (savedCard != null) {
                vm.insuranceState.also { state ->
                    state.value = savedCard
                    vm.updateCells(state.value)
                }
            }
        }

        // The !! throws only when the activity has no intent. A missing extra yields -1.
        catalogElementIndex =  requireActivity().intent
            ?.getIntExtra("CATALOG_ELEMENT_INDEX", -1)!!

        // These six collectors run in the fragment's lifecycleScope, so they survive view
        // recreation. None of them reads binding.
        lifecycleScope.launch { viewModel.insuranceState.collect(InsuranceCollector(this@InsuranceDetailsFragment)) }
        lifecycleScope.launch { viewModel.reportUrlCellsView.collect(MessageCollector(this@InsuranceDetailsFragment)) }
        lifecycleScope.launch { viewModel.claimsHotlineCellsView.collect(PhoneDialCollector(this@InsuranceDetailsFragment)) }
        lifecycleScope.launch { viewModel.emailCellsView.collect(MailCollector(this@InsuranceDetailsFragment)) }
        // Throwables on reloadTriggerFlow are turned into a dialog or passed to ErrorHandler by
        // ErrorCollector.
        lifecycleScope.launch { viewModel.reloadTriggerFlow.collect(ErrorCollector(this@InsuranceDetailsFragment)) }
        lifecycleScope.launch { viewModel.displayName.collect(TitleCollector(this@InsuranceDetailsFragment)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding gets the view model for its expressions and the fragment as lifecycle owner,
        // so bound observable data updates with the fragment's lifecycle.
        binding = InsuranceDetailBaseBinding.inflate(inflater, container, false).also {
            it.setViewModel(viewModel)
            it.lifecycleOwner = this
        }

        // item fragment
        loadItemFragment()
        // Both presenters start listening to the view model's navigation and message streams.
        // Adding them to disposables ties their disposal to onDestroy.
        navigationLazy.value.attachView(viewModel.navigation)
        messageLazy.value.attachView((viewModel.messages))
        disposables.addAll(navigationLazy.value, messageLazy.value)

        // These collectors use the view lifecycle scope, so they are cancelled at view
        // destruction. RefreshCollector and the item fragment path dereference binding!!.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.busy.collect(RefreshCollector(this@InsuranceDetailsFragment)) }

        viewLifecycleOwner.lifecycleScope.launch { viewModel.loading.collect(ProgressCollector(this@InsuranceDetailsFragment)) }

        viewLifecycleOwner.lifecycleScope.launch { viewModel.refreshEventsFlow.collect(ItemFragmentCollector(this@InsuranceDetailsFragment)) }

        return binding!!.root
    }

    /**
     * Does nothing when the insurance has no item info, which leaves itemFragment null. commitNow
     * runs the replace synchronously, so the child is attached before the app bar listener is
     * added. Because binding!! is read, this must run only while the view exists.
     */
    fun loadItemFragment() {
        if (insurance.hasItemInfo()) {
            itemFragment = ItemDetailFragment().also { fragment -> fragment.catalogElement = insurance }
            childFragmentManager.beginTransaction().apply {
                replace(R.id.insurance_details_frame_layout, itemFragment!!, "ITEM_FRAGMENT")
                show(itemFragment!!)
                commitNow()
            }
            // wire app bar behavior
            binding!!.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))
        }
    }

    /**
     * Disposes the presenters before the base class tears down.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not held by the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Stores the current insurance once per entry in itemInfoList, keyed by that entry's id. An
     * empty list stores nothing.
     */
    override fun onPause() {
        viewModel.also { vm ->
            vm.insuranceState.also {
                for (info in it.value.itemInfoList) {
                    vm.contactRepository.storeCatalogElement(it.value, info.id)
                }
            }
        }
        super.onPause()
    }

    /**
     * Uses the same "INSURANCE" key as the intent extra; onCreate reads it back when
     * savedInstanceState is not null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.also { vm -> outState.putParcelable("INSURANCE", vm.insuranceState.value) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One listener serves both insurance-number rows. The items it offers are handled in
        // onContextItemSelected.
        InsuranceNumberContextMenuListener(this).also {
            binding!!.firstContentBinding.secondItem.root.setOnCreateContextMenuListener(it)
            binding!!.secondContentBinding.secondItem.root.setOnCreateContextMenuListener(it)
        }

        val menuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_insurance_details, menu)
                // Tints the first menu item's icon. The cast throws ClassCastException if the host
                // activity is not a BaseActivity.
                menu.getItem(0).icon = (this@InsuranceDetailsFragment.activity as BaseActivity)
                    .getTintedDrawable(resources,
                        R.drawable.ic_actionbar_edit, at.calnoren.common.ColorRes2.colorToolbarForeground)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_insurance_details_more_edit -> {
                        // The isAdded check keeps requireActivity from throwing. The item is still
                        // reported as handled when nothing was launched.
                        if (isAdded) {
                            insuranceEditLauncher?.let { launch ->
                                launch.launch(
                                    CreateEditInsuranceActivity.IntentFactory.createIntent(
                                        requireActivity(),
                                        insurance, true
                                    ),
                                )
                            }
                        }
                        return true
                    }
                }
                return false
            }

        }
        // Tying the provider to viewLifecycleOwner at STARTED shows the menu only while the view
        // is started and removes it when the view is destroyed.
        requireActivity().also { activity ->
            activity.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.STARTED)
        }

        // canEditFlow values pass through TrueFilterCollector into ViewPostCollector, which
        // rebuilds the options menu. This collection runs in the fragment's scope rather than the
        // view's.
        lifecycleScope.launch {
            viewModel.canEditFlow.collect(TrueFilterCollector(ViewPostCollector(view, this@InsuranceDetailsFragment)))
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Puts the policy number on the clipboard as both the clip label and its text.
            R.id.menu_insurance_number_copy -> {
                (requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(insurance.policyNumber, insurance.policyNumber)
                )
            }
            R.id.menu_insurance_number_share -> {
                val context = requireContext()
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, insurance.policyNumber)
                    type = "text/plain"
                }
                // The chooser has no title, so the system shows its default.
                context.startActivity(Intent.createChooser(intent, null))
            }
        }
        // Returning false in every case lets normal context-menu processing continue after this
        // handler.
        return false
    }
}
