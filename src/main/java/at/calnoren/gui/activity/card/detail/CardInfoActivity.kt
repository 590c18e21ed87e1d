/*
 * Shows the number details of a card passed in as a parcel, through data binding to a
 * CardInfoViewModel built from that card. The navigation and message presenters are attached to
 * the view model's relays and kept in a CompositeDisposable that is disposed in onDestroy. Loading
 * and error LiveData drive a progress indicator and toasts. Long-pressing either card view opens a
 * context menu whose items copy the card number or barcode number to the clipboard or share it as
 * plain text.
 */
package at.calnoren.gui.activity.card.detail

import androidx.databinding.DataBindingUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CardInfoActivity : at.calnoren.gui.activity.base.BaseActivity() {

    private val navigator: at.calnoren.presentation.navigation.NavigationPresenter by inject { parametersOf(this) }
    private val messageSource: at.calnoren.presentation.message.MessagePresenter by inject { parametersOf(this) }
    /**
     * Unlike the other two presenters, this one is not added to the disposables.
     */
    private val progressPresenter: at.calnoren.presentation.progress.ProgressListener by inject { parametersOf(this) }
    /**
     * Created lazily with the card as its parameter, so card must be assigned before the first
     * access at binding.setViewModel. An earlier access would throw
     * UninitializedPropertyAccessException.
     */
    private val viewModel: at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel by viewModel { parametersOf(card) }

    private lateinit var card: at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    private lateinit var binding: at.calnoren.mobilepocket.databinding.CardInfoBinding

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        val parcelable = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("CARD", at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<android.os.Parcelable>("CARD") as? at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
        }
        // A missing extra, or one of the wrong type, throws a NullPointerException here and ends
        // onCreate.
        card = parcelable!!

        binding = DataBindingUtil.setContentView(this, at.calnoren.mobilepocket.LayoutIds.activity_card_info)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)

        navigator.attachView(viewModel.navigationRelay)
        messageSource.attachView(viewModel.messageRelay)
        // Adding both presenters here means the single dispose in onDestroy releases both
        // attachments.
        disposables.addAll(navigator, messageSource)

        binding.headerBinding.toolbar.setNavigationIcon(at.calnoren.mobilepocket.DrawableResources.ic_close_toolbar)
        binding.headerBinding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 0))
        binding.headerBinding.toolbar.setTitle(getString(at.calnoren.common.StringResources.card_info_title))

        // With this activity as the lifecycle owner, the observers only receive updates while the
        // screen is at least started.
        viewModel.loadingLiveData.observe(this) { progressPresenter.setLoading(it) }
        viewModel.errorLiveData.observe(this) { android.widget.Toast.makeText(this, it.message, android.widget.Toast.LENGTH_LONG).show() }

        // This activity becomes the menu source, so long presses on either view reach
        // onCreateContextMenu.
        binding.bodyBinding.leftCard.root.setOnCreateContextMenuListener(this)
        binding.bodyBinding.rightCard.root.setOnCreateContextMenuListener(this)
    }

    override fun onCreateContextMenu(menu: android.view.ContextMenu, view: android.view.View?, menuInfo: android.view.ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, view, menuInfo)

        // A view that is neither root gets no menu inflated, so the loop below runs over zero
        // items.
        if (view == binding.bodyBinding.leftCard.root) {
            // card barcode number long clicked
            menu.setHeaderTitle(at.calnoren.common.StringResources.card_creation_barcode_headline)
            menuInflater.inflate(at.calnoren.mobilepocket.MenuIds.menu_card_barcodenumber, menu)
        } else if (view == binding.bodyBinding.rightCard.root) {
            // card number headline long clicked
            menu.setHeaderTitle(at.calnoren.common.StringResources.card_creation_card_number)
            menuInflater.inflate(at.calnoren.mobilepocket.MenuIds.menu_card_cardnumber, menu)
        }

        // If this listener consumes a click, onContextItemSelected below is not called for that
        // item.
        val listener = ContextMenuItemClickListener(this)
        val menuItemCount: Int = menu.size()
        for (index in 0 until menuItemCount) {
            menu.getItem(index).setOnMenuItemClickListener(listener)
        }
    }

    override fun onContextItemSelected(item: android.view.MenuItem): Boolean {

        // Copy and share are checked in separate if blocks, and at most one item id matches.
        if (item.itemId == at.calnoren.mobilepocket.ViewIds.menu_card_cardnumber_copy ||
            item.itemId == at.calnoren.mobilepocket.ViewIds.menu_card_barcodenumber_copy
        ) {
            val data = (getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager)

            val clip = when (item.itemId) {
                // The number serves as both the clip label and its text.
                at.calnoren.mobilepocket.ViewIds.menu_card_cardnumber_copy -> android.content.ClipData.newPlainText(card.cardNumber, card.cardNumber)
                at.calnoren.mobilepocket.ViewIds.menu_card_barcodenumber_copy -> android.content.ClipData.newPlainText(card.barcodeNumber, card.barcodeNumber)
                else -> null
            }

            clip?.also { data.setPrimaryClip(it) }
        }

        if (item.itemId == at.calnoren.mobilepocket.ViewIds.menu_card_cardnumber_share) {
            val cardNumber = card.cardNumber
            val share = android.content.Intent().apply {
                action = android.content.Intent.ACTION_SEND
                putExtra(android.content.Intent.EXTRA_TEXT, cardNumber)
                type = "text/plain"
            }
            // A null title lets the system chooser use its default heading.
            startActivity(android.content.Intent.createChooser(share, null))
        }

        if (item.itemId == at.calnoren.mobilepocket.ViewIds.menu_card_barcodenumber_share) {
            val barcodeNumber = card.barcodeNumber
            val share = android.content.Intent().apply {
                action = android.content.Intent.ACTION_SEND
                putExtra(android.content.Intent.EXTRA_TEXT, barcodeNumber)
                type = "text/plain"
            }
            startActivity(android.content.Intent.createChooser(share, null))
        }

        // Returning false means the selection is never reported as consumed here.
        return false
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, including a return from the share chooser.
        mainRepo.trackScreen(at.calnoren.mpanalytics.ScreenName.CardInfoScreen.instance)
    }

    override fun onDestroy() {
        // Disposal comes before super.onDestroy, so the presenters are released while the activity
        // still exists.
        disposables.dispose()
        super.onDestroy()
    }
}
