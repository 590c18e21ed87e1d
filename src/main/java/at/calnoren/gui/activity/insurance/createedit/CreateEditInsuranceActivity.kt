/*
 * Hosts the screen for creating or editing an insurance, binding a view model built from the
 * intent's insurance and kind flag to the layout and its fields. The activity collects view model
 * flows: the back image path, saving progress, errors, save and delete completion, and requests to
 * open the image picker or the kind picker. Picker results come back through activity-result
 * launchers that write into view model state. The back image is changed through a bottom sheet
 * whose choice is held until the sheet closes and then passed to the view model. Field values, the
 * chosen kind and the back image path are written to and read back from the instance state bundle.
 */
package at.calnoren.gui.activity.insurance.createedit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import at.calnoren.common.R as CommonR
import at.calnoren.common.image.ImageSource
import at.calnoren.common.image.ImageType
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.createedit.BaseCreateEditActivity
import at.calnoren.gui.activity.card.createedit.ImageChooserAdapter
import at.calnoren.gui.activity.imagepicker.BsImagePickerActivity
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.ActivityCreateEditInsuranceBinding
import at.calnoren.mobilepocket.databinding.CreateEditBottomsheetChooserBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpanalytics.events.tracking.TrackingEvent
import at.calnoren.mpanalytics.events.tracking.params.InsuranceTypeParams
import at.calnoren.mpanalytics.events.tracking.params.NoCameraPermissionDialog
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import at.calnoren.presentation.message.MessagePresenter
import at.calnoren.presentation.navigation.NavigationPresenter
import at.calnoren.presentation.progress.ProgressListener
import at.calnoren.utils.AppDialogs
import at.calnoren.utils.KeyboardObserver
import at.calnoren.utils.display.ImageDisplay
import at.calnoren.common.ColorRes2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import io.reactivex.disposables.CompositeDisposable

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CreateEditInsuranceActivity : BaseCreateEditActivity(), AppBarLayout.OnOffsetChangedListener {

    /**
     * The intent must carry a parcelable "catalogElement", or the non-null assertion throws when
     * the view model is first used. The kind flag defaults to false.
     */
    internal val viewModel: CreateEditInsuranceViewModel by viewModel(parameters = {
        parametersOf(intent.getParcelableExtra<MPCInsurance>("catalogElement")!!, intent.getBooleanExtra("isInsuranceKindSet", false))
    })

    private val messagePresenter: MessagePresenter by inject { parametersOf(this) }

    private val progressListener: ProgressListener by inject { parametersOf(this) }

    private val navigationPresenter: NavigationPresenter by inject { parametersOf(this) }

    private val disposables = CompositeDisposable()

    private lateinit var binding: ActivityCreateEditInsuranceBinding

    private var galleryLauncher: ActivityResultLauncher<Intent>? = null

    private var cameraLauncher: ActivityResultLauncher<Intent>? = null

    private var adapter : ImageChooserAdapter? = null

    private var imageSheet : BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCreateEditInsuranceBinding.inflate(layoutInflater)
        binding.setInsuranceEdit(viewModel)
        binding.lifecycleOwner = this
        // Whether the insurance already exists picks the screen name that onResume reports.
        editing = viewModel.isExisting
        messagePresenter.attachView(viewModel.messages)
        // The navigation presenter is disposed with the other disposables in onDestroy.
        disposables.add(navigationPresenter)
        galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this))
        // Receives the result of the kind picker launched from the kindFlow collector below. Only
        // RESULT_OK writes the returned "selected" kind into the kind field, so a cancelled picker
        // leaves the current kind as it was.
        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.kindField.kindFlow.value =
                    result.data?.getParcelableExtra("selected")
            }
        }
        setupToolbar(binding.toolbar, null)
        binding.appBar.addOnOffsetChangedListener(this)
        binding.secondField.cardImage.contentDescription = getString(CommonR.string.accessibility_front_image)
        // The second field shows the catalog front image only. It has no source button, so only
        // the back image can be changed.
        binding.secondField.chooseSourceButton.visibility = View.GONE
        ImageDisplay.setImage(
            binding.secondField.cardImage,
            ImageSource.CatalogElementImage(viewModel.insurance.getFrontImage(), ImageType.CATALOG_ELEMENT_FRONT),
            0f
        )
        binding.firstField.cardImage.contentDescription = getString(CommonR.string.accessibility_back_image)
        binding.firstField.chooseSourceButton.contentDescription = getString(CommonR.string.accessibility_choose_back_image)
        binding.firstField.descriptionText.text = getString(CommonR.string.card_creation_image_back)
        // The button opens the bottom sheet built below, which holds the options for the back
        // image.
        binding.firstField.chooseSourceButton.setOnClickListener {
            imageSheet?.show()
        }
        ImageDisplay.setImage(
            binding.firstField.cardImage,
            ImageSource.CatalogElementImage(viewModel.insurance.getBackImage(), ImageType.CATALOG_ELEMENT_BACK),
            0f
        )

        // option picked in the bottom sheet, handled once the sheet is dismissed
        var selectedOption: ImageChooserAdapter.Option? = null

        ///creating an adapter
        val items = buildImageChoices()
        val recyclerAdapter = ImageChooserAdapter(items).apply {
            itemClickListener = object : ImageChooserAdapter.ItemClickListener {
                // A tap only records the option and closes the sheet. The dismiss listener then
                // sends it to the view model. An out-of-range position records null, and nothing
                // is sent.
                override fun onClick(view: View?, position: Int) {
                    selectedOption = this@apply.items.getOrNull(position)
                    imageSheet?.dismiss()
                }
            }
        }
        adapter = recyclerAdapter

        // create our dialog
        val sheetBinding = CreateEditBottomsheetChooserBinding.inflate(layoutInflater).apply {
            setText(application.getString(CommonR.string.common_select_image))
            recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@CreateEditInsuranceActivity)
                adapter = recyclerAdapter
            }
        }
        val sheetDialog = BottomSheetDialog(this).apply {
            setContentView(sheetBinding.root)
            // Reads the pending option and clears it before use, so each pick is sent at most
            // once. A sheet closed without a tap sends nothing.
            setOnDismissListener {
                val option = selectedOption
                selectedOption = null
                if (option != null) {
                    viewModel.onImageOptionSelected(option)
                }
            }
            // Each opening clears any old pick and rebuilds the option list into the adapter, so
            // the delete entry matches the current back image state.
            setOnShowListener {
                selectedOption = null
                buildImageChoices()
            }
        }
        this.imageSheet = sheetDialog
        // The section field is set to email-address input.
        binding.section.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        val keyboardObserver = KeyboardObserver(this, binding.root)
        keyboardObserver.view.viewTreeObserver.addOnGlobalLayoutListener(keyboardObserver.layoutListener)
        // Each emitted back image path updates the back image view: null clears it.
        lifecycleScope.launch {
            viewModel.nameFlow.collect {
                showBackImage(it)
            }
        }
        lifecycleScope.launch {
            viewModel.saving.collect {
                progressListener.setLoading(it)
            }
        }
        lifecycleScope.launch {
            viewModel.errors.collect {
                BaseActivity.reportError(this@CreateEditInsuranceActivity, it)
            }
        }
        // Posted to the main handler, so it runs after onCreate returns and the content view has
        // been set at the end of this method.
        mainHandler.post { showCatalogElement(viewModel.insurance) }
        lifecycleScope.launch {
            // A saved insurance finishes the screen. The caller receives RESULT_OK with the extra
            // "resultCode" set to 1.
            viewModel.image.filterNotNull().collect {
                val returnIntent = Intent().putExtra("resultCode", 1)
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        }
        lifecycleScope.launch {
            // A deleted insurance finishes the screen as a saved one does, and the detail closes too.
            viewModel.deleting.filter { it }.collect {
                setResult(RESULT_OK, Intent().putExtra("resultCode", 1))
                finish()
            }
        }
        lifecycleScope.launch {
            // Each emission starts the image picker, and its result goes to the dispatcher
            // registered on the gallery launcher.
            viewModel.imageFlow.collect {
                galleryLauncher?.launch(BsImagePickerActivity.IntentFactory.createIntent(it, this@CreateEditInsuranceActivity))
            }
        }
        lifecycleScope.launch {
            // Each emission opens the kind picker with the current kind as "selected". The pick
            // comes back through cameraLauncher into kindField.kindFlow.
            viewModel.kindFlow.collect { kind ->
                cameraLauncher?.launch(
                    Intent(this@CreateEditInsuranceActivity, InsuranceKindPickerActivity::class.java).apply {
                        putExtra("selected", kind as android.os.Parcelable?)
                    }
                )
            }
        }
        // The content view is set last, after every binding, listener and collector above is in
        // place.
        setContentView(binding.root)
    }

    /**
     * A non-null path loads the image and shows the source button. A null path only clears the
     * image and leaves the button's visibility as it is.
     */
    private fun showBackImage(path: String?) {
        if (path == null) {
            binding.firstField.cardImage.setImageDrawable(null)
        } else {
            ImageDisplay.setImage(binding.firstField.cardImage, ImageSource.Path(path, ImageType.DEFAULT), 0f)
            binding.firstField.chooseSourceButton.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the back image options and, when the adapter exists, swaps them into it and refreshes
     * the list. The camera entry depends on allowCrop and the gallery entry on allowZoom in the
     * picker's default config.
     */
    private fun buildImageChoices(): ArrayList<ImageChooserAdapter.Option> {
        val choices = ArrayList<ImageChooserAdapter.Option>()

        val config = BsImagePickerActivity.DEFAULT_CONFIG
        if (config.allowCrop) {
            choices.add(ImageChooserAdapter.Option(CommonR.string.card_creation_source_camera, R.drawable.ic_cell_icon_camera))
        }

        if (config.allowZoom) {
            choices.add(ImageChooserAdapter.Option(CommonR.string.card_creation_source_gallery, R.drawable.ic_cell_icon_gallery))
        }

        // Because && binds tighter than ||, delete is offered when a back image path is set, or
        // when the insurance has a custom back image that has not been changed. For example, a
        // null path with an unchanged custom image still offers delete.
        if (viewModel.nameFlow.value != null || viewModel.insurance.customBackImage != null && !viewModel.customImageChanged) {
            choices.add(ImageChooserAdapter.Option(CommonR.string.common_button_delete, R.drawable.ic_cell_icon_delete))
        }
        this.adapter?.run {
            this.items = choices
            notifyDataSetChanged()
        }
        return choices
    }

    /**
     * The second argument is always true.
     */
    fun analyticsTarget() = InsuranceTypeParams(viewModel.insurance.insuranceType.publicId, true)

    // Result codes of the image picker: 11 = no camera permission, 13 = image error, 14 = camera not working
    fun handlePickerResult(resultCode: Int, onSuccess: () -> Unit) {
        when (resultCode) {
            11 -> {
                val dialogParams = NoCameraPermissionDialog()
                analyticsRepository.trackEvent(TrackingEvent(dialogParams))
                AppDialogs.showAlert(
                    this,
                    getString(CommonR.string.bss_common_error),
                    getString(CommonR.string.alert_no_camera_permission_msg),
                    getString(CommonR.string.bss_common_button_ok),
                    positiveClickListener = { _, _ -> analyticsRepository.trackDialogButtonClick(dialogParams) },
                    cancelable = true,
                    cancelListener = { analyticsRepository.trackDialogDismiss(dialogParams) }
                )
            }
            13 -> AppDialogs.showAlert(
                this,
                getString(CommonR.string.bss_common_error),
                getString(CommonR.string.card_creation_error_image),
                getString(CommonR.string.bss_common_button_ok),
                null
            )
            14 -> AppDialogs.showAlert(
                this,
                getString(CommonR.string.bss_common_error),
                getString(CommonR.string.scan_camera_dont_work),
                getString(CommonR.string.bss_common_button_ok),
                null
            )
            else -> onSuccess()
        }
    }

    /**
     * The confirm item is always enabled, and its done icon is tinted with the toolbar foreground
     * color.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_create_card, menu)
        menu.findItem(R.id.menu_create_card_ok).apply {
            isEnabled = true
            icon = getTintedDrawable(resources, R.drawable.ic_actionbar_done, ColorRes2.colorToolbarForeground)
        }
        return true
    }

    /**
     * Reads back the same keys that onSaveInstanceState writes. The kind is read only when the
     * field name is non-empty. Otherwise, or when the stored value is missing or of another type,
     * the kind becomes null.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        with(viewModel) {
            nameField.restoreState(savedInstanceState)
            numberField.restoreState(savedInstanceState)
            hotlineField.restoreState(savedInstanceState)
            contactNameField.restoreState(savedInstanceState)
            contactNumberField.restoreState(savedInstanceState)
            contactEmailField.restoreState(savedInstanceState)
            notesField.restoreState(savedInstanceState)
            val key = kindField.fieldName
            var kind: MPCInsuranceKind? = null
            if (!key.isNullOrEmpty()) {
                // From API 33 the typed getParcelable is used. Older versions read an untyped
                // parcelable and cast it safely.
                kind = if (Build.VERSION.SDK_INT >= 33) {
                    savedInstanceState.getParcelable(key, MPCInsuranceKind::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable<android.os.Parcelable>(key) as? MPCInsuranceKind
                }
            }
            kindField.kindFlow.value = kind
            // Restores the back image path, which the nameFlow collector then shows.
            nameState.value = savedInstanceState.getString("KEY_IMAGE_BACK")
        }
    }

    /**
     * Each field saves under its own key. The kind is stored under the kind field's name, and the
     * back image path under "KEY_IMAGE_BACK".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(viewModel) {
            nameField.saveState(outState)
            numberField.saveState(outState)
            hotlineField.saveState(outState)
            contactNameField.saveState(outState)
            contactNumberField.saveState(outState)
            contactEmailField.saveState(outState)
            notesField.saveState(outState)
            outState.putParcelable(kindField.fieldName, kindField.kindFlow.value)
            outState.putString("KEY_IMAGE_BACK", nameState.value)
        }
    }

    /**
     * The screen is reported on every resume, not only on the first one.
     */
    override fun onResume() {
        super.onResume()

        analyticsRepository.trackScreen(
            if (editing) {
                ScreenName.EditInsuranceScreen.instance
            } else {
                ScreenName.CreateInsuranceScreen.instance
            }
        )
    }

    override fun onDestroy() {
        disposables.dispose()
        // Removing the dismiss listener means that, if the sheet is dismissed during teardown, a
        // pending pick is not sent to the view model.
        imageSheet?.run {
            setOnDismissListener(null)
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // The keyboard is hidden before the save request goes to the view model, and the item is
        // reported as handled.
        R.id.menu_create_card_ok -> {
            hideKeyboard()
            viewModel.onSaveInsuranceClicked()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * The name field is hidden once the scrolled fraction reaches the threshold. With a scroll
     * range of 200, an offset of -70 gives 0.35 and hides it, while -60 gives 0.3 and keeps it
     * visible.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val collapsed = Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange >= SHOW_NAME_SCROLL_THRESHOLD
        viewModel.nameField.visible.value = !collapsed
    }

    companion object IntentFactory {

        private const val SHOW_NAME_SCROLL_THRESHOLD = 0.35f

        /**
         * Writes the extras that the view model parameters read: "catalogElement" and
         * "isInsuranceKindSet". "isEditing" is always false and is not read in this activity.
         */
        fun createIntent(context: Context?, insurance: MPCInsurance, isInsuranceKindSet: Boolean): Intent {
            return Intent(context, CreateEditInsuranceActivity::class.java).apply {
                putExtra("catalogElement", insurance)
                putExtra("isEditing", false)
                putExtra("isInsuranceKindSet", isInsuranceKindSet)
            }
        }
    }
}
