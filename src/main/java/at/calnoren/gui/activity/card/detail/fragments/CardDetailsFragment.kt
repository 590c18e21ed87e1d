/*
 * Shows one card's details inside its host activity: the card id and index come from the
 * activity's intent, the card is loaded from the repository and handed to CardDetailViewModel, and
 * that view model's LiveData and flow events are turned into dialogs, snackbars, URL launches,
 * navigation and Scan2Collect starts. The edit and Scan2Collect screens are started through result
 * launchers registered in onCreate, and an OK result from either sets pendingUpdate. onResume
 * consumes pendingUpdate by launching a RefreshCardCoroutine after reloading the local copy. The
 * activity's result is set to OK with the index and card id up front and set again on deletion,
 * just before the activity finishes. The binding exists only between onCreateView and
 * onDestroyView, while the navigator and message presenters are attached in onCreateView and
 * disposed in onDestroy.
 */
package at.calnoren.gui.activity.card.detail.fragments

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import at.calnoren.common.R as CommonR
import at.calnoren.data.entities.MPResultCode
import at.calnoren.data.extension.hasItemInfo
import at.calnoren.gui.activity.card.detail.viewmodels.storeItemInfo
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.base.BaseFragment
import at.calnoren.gui.activity.card.createedit.EditCardActivity
import at.calnoren.gui.activity.card.detail.scan2collect.Scan2CollectActivity
import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel
import at.calnoren.gui.activity.card.detail.viewmodels.RefreshCardCoroutine
import at.calnoren.gui.activity.item.ItemDetailFragment
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.CardDetailActivityBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.repo.models.MPCItemInfo
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.presentation.message.MessagePresenter
import at.calnoren.presentation.navigation.CardInfoRequest
import at.calnoren.presentation.navigation.NavigationPresenter
import at.calnoren.presentation.progress.ProgressListener
import at.calnoren.utils.AppDialogs
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CardDetailsFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the many binding!! uses are valid only
     * while the view exists.
     */
    internal var binding: CardDetailActivityBinding? = null
    private val viewModel: CardDetailViewModel by viewModel()

    /**
     * Read from the activity's CARD_ID extra in onCreate, falling back to "0" when the extra is
     * missing; it must be set before the first refreshCard call.
     */
    var cardId: String? = null
    /**
     * Holds the result of the latest refreshCard; it is null after a failed load, which the menu,
     * title and context-menu code each check.
     */
    var card: MPCCard? = null
    /**
     * Raised by an OK result from the edit or Scan2Collect screen and cleared in onResume when the
     * server refresh is launched.
     */
    private var pendingUpdate: Boolean = false

    /**
     * Created in onCreate and reused by handleDeletion through !!, so deletion handling depends on
     * onCreate having run.
     */
    var resultIntent: Intent? = null
    /**
     * Taken from the CATALOG_ELEMENT_INDEX extra, or -1 when it is absent, and passed back
     * unchanged in every result intent.
     */
    var catalogElementIndex = 0

    /**
     * Captured in onCreateMenu so that the hasCardInfos observer can toggle it; it stays null
     * until the menu has been created.
     */
    private var cardInfosMenuItem: MenuItem? = null
    /**
     * Created only when the card has item info, so every use goes through a null check.
     */
    var itemFragment: ItemDetailFragment? = null

    /**
     * Both launchers are registered in onCreate because result registration has to happen before
     * the fragment is started.
     */
    internal var editCardLauncher: ActivityResultLauncher<Intent>? = null
    internal var scan2CollectLauncher: ActivityResultLauncher<Intent>? = null

    private val disposables: CompositeDisposable = CompositeDisposable()

    private val cardRepository: CardInsuranceRepository by inject()
    /**
     * These injections are lazy, so requireActivity only runs on first access, which happens in
     * onCreateView when the presenters are attached.
     */
    private val navigator: NavigationPresenter by inject {
        parametersOf(requireActivity())
    }
    private val messageHandler: MessagePresenter by inject {
        parametersOf(requireActivity())
    }
    internal val progressHandler: ProgressListener by inject {
        parametersOf(requireActivity())
    }
    
    /**
     * Reloads the card synchronously and returns whether that worked. On success it pushes the
     * card to the view model and copies its bonus points into the item fragment, when both exist.
     * On failure it shows the load error, but only while the fragment is attached. It is called
     * from onCreate, onViewCreated, onResume and the cardUpdated observer.
     */
    fun refreshCard(): Boolean {
        card = try {
            // A null cardId throws inside the try block and is treated like any other failed load,
            // leaving card null.
            cardRepository.getCard(cardId!!)
        } catch (e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
            null
        }

        if (card != null) {
            viewModel.updateCard(card!!)

            // Skipped in the onCreate call, because itemFragment is only created later in
            // onCreateView.
            card!!.bonusPoints?.let {
                itemFragment?.bonusPoints = it.toInt()
            }

            return true
        }
        // getString in showLoadError needs an attached fragment, so a detached fragment only
        // returns false.
        if (isAdded) {
            showLoadError()
        }

        return false
    }

    /**
     * The card must already be loaded by onCreate. commitNow attaches the child synchronously, so
     * onCreateView can observe its view model later in the same call.
     */
    private fun showItemFragment() {
        val card = card

        if (card != null && card.hasItemInfo()) {
            itemFragment = ItemDetailFragment().also { it.catalogElement = card }
            childFragmentManager.beginTransaction()
                .replace(R.id.card_details_frame_layout, itemFragment!!, "ITEM_FRAGMENT")
                .show(itemFragment!!)
                .commitNow()

            // This extra offset listener is added only when the item fragment is shown; the
            // general listener is added unconditionally in onCreateView.
            binding!!.appBar.addOnOffsetChangedListener(AppBarOffsetListener2(this))
        }
    }

    /**
     * A missing card closes the whole activity instead of showing an empty title.
     */
    private fun updateTitle() {
        if (card == null) {
            if (isAdded) {
                requireActivity().finish()
            }
        } else {
            supportBar?.title = card!!.catalogElementDisplayName()
        }
    }

    /**
     * The alert's button is handled by FinishActivityClickListener bound to this fragment.
     */
    private fun showLoadError() {
        AppDialogs.showAlert(
            activity,
            getString(CommonR.string.bss_common_error),
            getString(CommonR.string.common_unknown_error_msg),
            getString(CommonR.string.bss_common_button_ok),
            FinishActivityClickListener(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        editCardLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleEditCardResult
        )
        scan2CollectLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleScan2CollectResult
        )

        // The extras are read from the host activity's intent, not from fragment arguments.
        with(requireActivity().intent) {
            catalogElementIndex = getIntExtra("CATALOG_ELEMENT_INDEX", -1)
            cardId = getStringExtra("CARD_ID") ?: "0"
        }

        refreshCard()

        // This observer uses the fragment lifecycle rather than the view's, so a deletion is
        // handled even while no view exists.
        viewModel.cardDeleted.observe(this, this::handleDeletion)

        // default result intent
        resultIntent = Intent().apply {
            // The resultCode extra stays 0 even if the card is deleted later, because
            // handleDeletion does not change it.
            putExtra("CATALOG_ELEMENT_INDEX", catalogElementIndex)
            putExtra("CARD_ID", cardId)
            putExtra("resultCode", 0)
        }
        // Setting OK now means the caller receives a result even when the user simply goes back.
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_carddetails, container, false)
        binding!!.setViewModel(viewModel)
        binding!!.lifecycleOwner = this

        // This depends on the card loaded in onCreate; without item info, no child fragment is
        // added.
        showItemFragment()

        with(navigator) {
            attachView(viewModel.navigation)
        }
        with(messageHandler) {
            attachView(viewModel.messages)
        }
        // Collecting both presenters lets onDestroy detach them with a single dispose call.
        disposables.addAll(navigator, messageHandler)

        viewModel.closeEvent.observe(viewLifecycleOwner, Observer {
            requireActivity().onBackPressed()
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { errorString ->
            AlertDialog.Builder(requireActivity())
                .setMessage(errorString)
                .setPositiveButton(CommonR.string.bss_common_button_ok) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        })

        viewModel.alertDialog.observe(viewLifecycleOwner, Observer {
            // A null message becomes an empty body. With a header id, the body is formatted into
            // that string; without one, the header simply repeats the body.
            val body = it.message.value ?: ""
            val header = it.headerTextId?.let { id -> getString(id, body) } ?: body
            AppDialogs.showAlert(
                activity,
                header,
                body,
                getString(CommonR.string.bss_common_button_ok),
                null
            )
        })

        viewModel.snackbarMessage.observe(viewLifecycleOwner, Observer {
            Snackbar.make(binding!!.root, it, Snackbar.LENGTH_SHORT).show()
        })

        viewModel.openUrl.observe(
            viewLifecycleOwner,
            Observer { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) })

        // A null value hides the menu item. Before the menu exists, onCreateMenu applies the
        // current value instead.
        viewModel.hasCardInfos.observe(viewLifecycleOwner, Observer { hasCardInfos ->
            cardInfosMenuItem?.isVisible = hasCardInfos ?: false
        })

        // A refresh (pull or retry) shows the pull-to-refresh spinner while it runs.
        viewModel.loading.observe(viewLifecycleOwner) { ContentDispatchLambda(this, 0).invoke(it) }

        // The pay button opens the payment screen for this card's retailer.
        viewModel.fabClicked.observe(viewLifecycleOwner) { FragmentDispatchLambda(this, 0).invoke(it) }

        // Each emitted card id starts Scan2Collect for that id, and its result arrives in
        // handleScan2CollectResult. The collection is scoped to the fragment lifecycle, not the
        // view.
        lifecycleScope.launch {
            viewModel.scan2CollectEvent.collect { scan2CollectCardId ->
                scan2CollectLauncher?.launch(
                    Intent(
                        requireContext(),
                        Scan2CollectActivity::class.java
                    ).apply {
                        putExtra("CARD_ID", scan2CollectCardId)
                    })
            }
        }

        // The item fragment's state is observed with the host activity as lifecycle owner and
        // forwarded to that fragment.
        itemFragment?.let { fragment ->
            fragment.viewModel.stateLive?.observe(activity as BaseActivity, Observer { state ->
                itemFragment?.onStateChanged(state)
            })
        }

        binding!!.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))

        return binding!!.root
    }

    /**
     * Only OK results count. If the editor reports CARD_DELETED, setting cardDeleted makes the
     * observer registered in onCreate run handleDeletion. pendingUpdate is set either way, but
     * onResume skips the refresh while the activity is finishing.
     */
    private fun handleEditCardResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // the editor's delete answers CARD_DELETED: the detail closes
            if (result.data?.getIntExtra(MPResultCode.EXTRA_RESULTCODE, 0) == MPResultCode.CARD_DELETED) viewModel.cardDeleted.value = cardId
            pendingUpdate = true
        }
    }

    private fun handleScan2CollectResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            pendingUpdate = true
        }
    }

    /**
     * The deletedCardId parameter is ignored; the result carries this fragment's own cardId and
     * index before the activity finishes.
     */
    private fun handleDeletion(deletedCardId: String) {
        resultIntent!!.run {
            putExtra("CATALOG_ELEMENT_INDEX", catalogElementIndex)
            putExtra("CARD_ID", this@CardDetailsFragment.cardId)

            // set result and close activity
            requireActivity().setResult(Activity.RESULT_OK, this)
            requireActivity().finish()
        }
    }

    /**
     * This callback runs only when the activity handles configuration changes itself. When the
     * current configuration is landscape, portrait is reported to super instead.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val currentOrientation = this.resources.configuration.orientation
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // do not allow landscape orientation for this activity
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT
        }

        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The screen is tracked on every resume, and the local copy is reloaded unless the activity is
     * closing.
     */
    override fun onResume() {
        super.onResume()

        mainRepo.trackScreen(ScreenName.CardDetailsScreen.instance)

        // Reloading on every resume makes changes made in the edit or Scan2Collect screens show up
        // on return (a deleted card's detail is closing instead); after either, the server's copy
        // (points booked by a receipt) is fetched as a pull-to-refresh does.
        if (!requireActivity().isFinishing) refreshCard()
        // pendingUpdate is only cleared when the refresh actually launches, so it stays set while
        // the activity is finishing.
        if (pendingUpdate && !requireActivity().isFinishing) {
            pendingUpdate = false
            lifecycleScope.launch(block = RefreshCardCoroutine(viewModel))
        }
    }

    /**
     * Every item info of the view model's card is stored, keyed by its id, before pausing. Nothing
     * is stored when that card or its list is null.
     */
    override fun onPause() {
        val cardViewModel = viewModel
        cardViewModel.card?.itemInfoList?.let { itemInfoList ->
            for (info: MPCItemInfo in itemInfoList) {
                cardViewModel.catalogElementRepository.storeItemInfo(cardViewModel.card!!, info.id)
            }
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // context menus for copying and sharing the card and barcode numbers
        val barcodeNumberMenu = BarcodeNumberContextMenu(this)
        val cardNumberMenu = CardNumberContextMenu(this)

        // On both tabs, the action bar opens the barcode-number menu and the header opens the
        // card-number menu.
        for (tab in listOf(binding!!.firstTab, binding!!.secondTab)) {
            tab.actionBar.root.setOnCreateContextMenuListener(barcodeNumberMenu)
            tab.header.root.setOnCreateContextMenuListener(cardNumberMenu)
        }

        // A failed load skips updateTitle, so the activity is not finished here; the load error
        // dialog is shown instead.
        if (refreshCard()) {
            updateTitle()
        }

        // The provider is bound to the view lifecycle at STARTED, so its items exist only while
        // the view is at least started.
        requireActivity().addMenuProvider(object: MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_card_details, menu)

                menu.findItem(R.id.menu_card_details_more_edit).icon =
                    ((activity as BaseActivity).getTintedDrawable(
                        resources,
                        R.drawable.ic_actionbar_edit,
                        CommonR.color.colorToolbarForeground
                    ))

                menu.findItem(R.id.menu_card_details_more_card_infos).run {
                    icon = (activity as BaseActivity).getTintedDrawable(
                        resources,
                        R.drawable.ic_card_infos,
                        CommonR.color.colorToolbarForeground
                    )
                    // The hasCardInfos observer may have fired before this item existed, so the
                    // current value is applied here.
                    isVisible = viewModel.hasCardInfos.value ?: false
                    cardInfosMenuItem = this
                }

                // The menu is also a point where a missing card surfaces as the load error.
                if (null == card && isAdded) {
                    showLoadError()
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_card_details_more_edit -> {
                        if (isAdded) {
                            val intent = Intent(activity, EditCardActivity::class.java)
                            // The whole card is passed to the editor as the catalogElement extra,
                            // and the editor's answer goes to handleEditCardResult.
                            intent.putExtra("catalogElement", card)
                            intent.putExtra("isEditing", true)
                            editCardLauncher?.launch(intent)
                        }
                        return true
                    }

                    R.id.menu_card_details_more_card_infos -> {
                        // This publishes a request for the view model's copy of the card, not the
                        // fragment's own card field.
                        viewModel.navigationRelay.publish(CardInfoRequest(viewModel.card!!))
                        return true
                    }
                }

                // Returning false leaves unhandled items to other menu handlers.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.cardUpdated.observe(viewLifecycleOwner, Observer {
            if (refreshCard()) {
                updateTitle()
            }
        })
    }

    /**
     * The copy and share cases use the fragment's card. The method returns false in every case,
     * including after handling an item, so the event still continues to other handlers.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (card == null) {
            return false
        }

        // Copy
        if (item.itemId == R.id.menu_card_cardnumber_copy || item.itemId == R.id.menu_card_barcodenumber_copy) {
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var clip: ClipData? = null

            if (item.itemId == R.id.menu_card_cardnumber_copy) {
                // The number serves as both the clip label and the clip text.
                clip = ClipData.newPlainText(
                    card!!.cardNumber,
                    card!!.cardNumber
                )
            } else if (item.itemId == R.id.menu_card_barcodenumber_copy) {
                clip = ClipData.newPlainText(
                    card!!.barcodeNumber,
                    card!!.barcodeNumber
                )
            }

            if (clip != null) {
                clipboard.setPrimaryClip(clip)
            }
        }

        // Share
        if (item.itemId == R.id.menu_card_cardnumber_share) {
            val context: Context = requireContext()
            val cardNumber = card!!.cardNumber
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, cardNumber)
            intent.type = "text/plain"
            // A null chooser title leaves the title to the system's default.
            context.startActivity(Intent.createChooser(intent, null))
        }
        if (item.itemId == R.id.menu_card_barcodenumber_share) {
            val context: Context = requireContext()
            val barcodeNumber = card!!.barcodeNumber
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, barcodeNumber)
            intent.type = "text/plain"
            context.startActivity(Intent.createChooser(intent, null))
        }
        return false
    }
}
