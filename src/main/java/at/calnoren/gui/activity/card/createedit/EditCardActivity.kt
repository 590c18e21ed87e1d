/*
 * Hosts the screen for creating or editing a card. The view model, built from the intent's catalog
 * element and isEditing extra, holds the card, the image paths and the barcode editor; this
 * activity binds it to the layout, shows image previews and connects the view model's flows and
 * LiveData to observers and collectors. Choosing an image goes through one bottom sheet, whose
 * items buildSourceItems rebuilds for each side. Picker and scan results come back through three
 * result launchers, which onCreate registers before anything else. For a new card without a
 * barcode number, onCreate starts the barcode scan, checking the camera permission first unless
 * the intent says it was already requested.
 */
package at.calnoren.gui.activity.card.createedit

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.postDelayed
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import at.privatra.sdk.bluecodesdk.business.extensions.ExtensionAction
import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.common.image.ImagePlaceholder
import at.calnoren.common.image.ImageSource
import at.calnoren.gui.activity.card.createedit.barcodescanner.MPScanActivity
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeArgs
import at.calnoren.gui.activity.imagepicker.BsImagePickerActivity
import at.calnoren.gui.widget.LoadableImageView
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.MenuIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.databinding.BottomSheetChooserBinding
import at.calnoren.mobilepocket.databinding.CardEditBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpanalytics.events.dialog.DialogEvent
import at.calnoren.mpanalytics.events.dialog.types.AnalyticsInsuranceTarget
import at.calnoren.mpanalytics.events.dialog.types.CameraPermissionDialog
import at.calnoren.presentation.message.MessagePresenter
import at.calnoren.presentation.navigation.NavigationPresenter
import at.calnoren.presentation.progress.ProgressListener
import at.calnoren.utils.AppDialogs
import at.calnoren.utils.FormFields
import at.calnoren.utils.display.CardSizeLayoutListener
import at.calnoren.utils.display.ImageDisplay
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.abs

/**
 * Also receives app bar offset changes through onOffsetChanged, registered in onCreate, to enable
 * or disable the name field's text as the bar collapses.
 */
class EditCardActivity : CardEditActivityBase(), AppBarLayout.OnOffsetChangedListener {

    lateinit var binding: CardEditBinding
    /**
     * Koin passes two values to the view model: the catalog element read by CatalogElementExtras
     * and the isEditing extra, which defaults to false when absent. Both are read from the intent
     * the first time viewModel is accessed.
     */
    val viewModel: EditCardViewModel by viewModel {
        parametersOf(CatalogElementExtras.getCatalogElement(intent), intent.getBooleanExtra("isEditing", false))
    }
    /**
     * Each presenter gets this activity as its Koin parameter. onCreate attaches the navigation
     * and message presenters to view model streams and adds them to disposables, which onDestroy
     * disposes.
     */
    val navigationPresenter: NavigationPresenter by inject { parametersOf(this) }
    val messagePresenter: MessagePresenter by inject { parametersOf(this) }
    val progressListener: ProgressListener by inject { parametersOf(this) }

    // Views from the layouts
    var frontImageView: LoadableImageView? = null
    var frontChooseButton: ImageButton? = null
    var backContainer: RelativeLayout? = null
    var backImageView: LoadableImageView? = null
    var backCardView: CardView? = null
    var backChooseButton: ImageButton? = null
    val disposables = CompositeDisposable()

    /**
     * The adapter and dialog of the image source bottom sheet are created once in onCreate. They
     * are shared by the front and back image, and buildSourceItems replaces the adapter's items
     * each time.
     */
    var sourceAdapter: BottomSheetAdapter? = null
    var sourceDialog: BottomSheetDialog? = null

    /**
     * analyticsInsurance sends the negation of creating, together with the card type's public id.
     */
    var creating = true
    var editing = false
    /**
     * cameraPermissionPending is a delegated alias of editing, so reading or writing either one
     * touches the same field. onCreate sets editing to false before requesting the permission, and
     * onRequestPermissionsResult passes that value to launchScan.
     */
    var cameraPermissionPending by ::editing
    var isFrontImage: Boolean? = null
    val bottomSheetDialog get() = sourceDialog

    /**
     * These stay null until onCreate registers them. Callers use safe calls, so a launch before
     * registration does nothing.
     */
    var frontPickerLauncher: ActivityResultLauncher<Intent>? = null
    var backPickerLauncher: ActivityResultLauncher<Intent>? = null
    var scanLauncher: ActivityResultLauncher<Intent>? = null

    object EditCardIntents {
        @JvmStatic
        fun createIntent(context: Context?, card: MPCCard): Intent {
            val intent = Intent(context, EditCardActivity::class.java)
            intent.putExtra("catalogElement", card)
            intent.putExtra("isEditing", false)

            // Special case, no need to trigger camera permission request with this new activity.
            intent.putExtra("permissionRequested", true)

            return intent
        }
    }

    /**
     * Rebuilds the sheet entries for one side and pushes them into the adapter if it exists. The
     * first call in onCreate runs before the adapter is created, so there only the returned list
     * is used. Entries come in the order camera, gallery, delete, each present only when its
     * condition holds. For example, with both config flags set and no front image, the front gets
     * two items.
     */
    fun buildSourceItems(front: Boolean): ArrayList<BottomSheetAdapter.BottomSheetItem> {
        val items = ArrayList<BottomSheetAdapter.BottomSheetItem>()
        val config = BsImagePickerActivity.DEFAULT_CONFIG

        if (config.allowCrop) {
            items.add(
                BottomSheetAdapter.BottomSheetItem(
                    StringResources.card_creation_source_camera,
                    DrawableResources.ic_cell_icon_camera
                )
            )
        }
        if (config.allowZoom) {
            items.add(
                BottomSheetAdapter.BottomSheetItem(
                    StringResources.card_creation_source_gallery,
                    DrawableResources.ic_cell_icon_gallery
                )
            )
        }

        // Delete is offered when the side has either a picked path in the view model or a custom
        // image stored on the card. With neither there is nothing to delete.
        val allowDelete = when {
            front -> viewModel.frontImagePath.value != null || viewModel.card.customFrontImage != null
            else -> viewModel.backImagePath.value != null || viewModel.card.customBackImage != null
        }

        if (allowDelete) {
            items.add(
                BottomSheetAdapter.BottomSheetItem(
                    StringResources.common_button_delete,
                    DrawableResources.ic_cell_icon_delete
                )
            )
        }
        // notifyDataSetChanged redraws the whole list, because items is replaced as a whole rather
        // than edited.
        sourceAdapter?.items = items
        sourceAdapter?.notifyDataSetChanged()
        return items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity result launchers have to be registered before the activity reaches STARTED, and
        // registering later throws, so this comes first. The front result is used only when the
        // result code is RESULT_OK and the returned intent carries a non-null "data" string, which
        // then becomes the front image path.
        frontPickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            { result -> result.data?.getStringExtra("data")?.takeIf { result.resultCode == RESULT_OK }?.let { viewModel.setImagePath(it, true) } }
        )
        backPickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            { result -> ActivityResultHandler(result, this).invoke() }
        )
        scanLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            { result -> BarcodeResultAction(result, this).invoke() }
        )

        // The generated binding is cast to CardEditBinding. setLifecycleOwner lets LiveData used
        // in layout expressions update the views while this activity is active.
        binding =
            DataBindingUtil.setContentView<ViewDataBinding>(this, LayoutIds.activity_editcard) as CardEditBinding
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)

        navigationPresenter.attachView(viewModel.events)
        messagePresenter.attachView(viewModel.messagesFlow)
        disposables.addAll(navigationPresenter, messagePresenter)

        // dirty takes the view model's deletable flag. It later chooses the analytics screen name
        // in onResume, and when it is true onCreate skips the automatic scan.
        dirty = viewModel.deletable

        setupToolbar(this, binding.toolbar, null, true)

        binding.appBar.addOnOffsetChangedListener(this)

        // Views from included layout
        binding.includedCardRight.apply {
            // The right included card holds the front image and the left one the back image. The
            // view references are kept in fields because setImagePreview and the visibility rules
            // below read them.
            frontImageView = cardImage.apply {
                contentDescription = getString(StringResources.accessibility_front_image)
            }
            frontChooseButton = chooseSourceButton.apply {
                contentDescription = getString(StringResources.accessibility_choose_front_image)
                setOnClickListener(FrontChooseClickListener(this@EditCardActivity, 0))
            }
        }
        binding.includedCardLeft.apply {
            backContainer = rootView
            descriptionText.setText(StringResources.card_creation_image_back)
            backCardView = cardView
            backImageView = cardImage.apply {
                contentDescription = getString(StringResources.accessibility_back_image)
            }
            backChooseButton = chooseSourceButton.apply {
                contentDescription = getString(StringResources.accessibility_choose_back_image)
                setOnClickListener(BackChooseClickListener(this@EditCardActivity, 0))
            }
        }

        // Shared by the item click, dismiss and show listeners of the source dialog
        val dialogState = kotlin.jvm.internal.Ref.BooleanRef()
        // The first item list is built for the front. showSourceDialog rebuilds it for the chosen
        // side before each show, so this list only serves as a start value.
        val sourceItems = buildSourceItems(true)
        sourceAdapter = BottomSheetAdapter(sourceItems).apply {
            itemClickListener = CardSourceSelectListener(this@EditCardActivity, dialogState)
        }

        // The sheet content is inflated in code, and its list uses this activity's adapter.
        // setHasFixedSize tells the RecyclerView that item changes do not change its own size.
        val chooser = BottomSheetChooserBinding.inflate(layoutInflater)
        chooser.setText(application.getString(StringResources.common_select_image))
        chooser.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@EditCardActivity)
            adapter = sourceAdapter
        }

        // The dismiss and show listeners get the same dialogState ref as the item click listener,
        // so all three read and write one flag.
        sourceDialog = BottomSheetDialog(this).apply {
            setContentView(chooser.root)
            setOnDismissListener(EditCardDismissListener(this@EditCardActivity, dialogState))
            setOnShowListener(BottomSheetShowListener(this@EditCardActivity, dialogState))
        }

        // The FormFields layout listener is attached to the root view's tree, so it runs on every
        // global layout pass.
        val formFields = FormFields(this, binding.root)
        formFields.view.viewTreeObserver.addOnGlobalLayoutListener(formFields.layoutListener)

        // When the front image is not editable, the choose button is hidden and the image's click
        // listener is removed, so nothing on the front starts picking.
        if (viewModel.card.cardType.frontImageEditable) {
            frontChooseButton?.visibility = View.VISIBLE
        } else {
            frontChooseButton?.visibility = View.GONE
            frontImageView?.setOnClickListener(null)
        }

        // The back section shows when the card type has a fixed back image or allows editing one,
        // and is hidden otherwise. backContainer was set from the left included layout above, so
        // the !! holds here.
        if (viewModel.card.cardType.backImage != null || viewModel.card.cardType.backImageEditable) {
            backContainer!!.visibility = View.VISIBLE

            if (viewModel.card.cardType.backImageEditable) {
                backChooseButton?.visibility = View.VISIBLE
            } else {
                backChooseButton?.visibility = View.GONE
                backImageView?.setOnClickListener(null)
            }
        } else {
            // Hide empty back container
            backContainer?.visibility = View.GONE
        }

        // Each LiveData is observed with this activity as owner. Observers therefore run only
        // while the activity is at least started, and they are removed on destroy. Front path
        // changes go straight to setImagePreview.
        viewModel.frontImagePath.observe(this) { setImagePreview(it, true) }
        viewModel.backImagePath.observe(this, CardEditObserver(this, 0))
        viewModel.cardLiveData.observe(this, CardObserver(this))
        viewModel.loading.observe(this, ProgressObserver(this))
        viewModel.error.observe(this, DispatchingObserver(this, 0))
        viewModel.barcodeEditor.resetEvent.observe(this, CameraPermissionObserver(this))
        viewModel.saved.observe(this, ActionObserver(this, 0))

        // Each flow is collected in its own coroutine because collect suspends until the flow ends
        // or lifecycleScope is cancelled on destroy. A single launch would never reach the second
        // collect.
        lifecycleScope.launch {
            viewModel.cameraRequestsFlow.collect(FrontPickerCollector(this@EditCardActivity))
        }
        lifecycleScope.launch {
            viewModel.galleryRequestsFlow.collect(BackPickerCollector(this@EditCardActivity))
        }

        // This runs only on a fresh start, so the scan is not started again after a configuration
        // change or a restore.
        if (savedInstanceState == null) {
            // Start scanning right away for a new card without barcode number
            if (!dirty) {
                // Through the safe call and == true, a null card type counts as not editable.
                if (viewModel.card.barcodeNumber == null && viewModel.card.cardType?.barcodeNumberEditable == true) {
                    // Without the permissionRequested extra, the camera permission is checked. If
                    // it is granted the scan starts now; otherwise it is requested with code 5001
                    // and onRequestPermissionsResult starts the scan. Intents from EditCardIntents
                    // set the extra, so for them the scan starts at once.
                    if (!intent.getBooleanExtra("permissionRequested", false)) {

                        when (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                        )) {
                            PackageManager.PERMISSION_GRANTED -> {
                                launchScan(false)
                            }
                            else -> {
                                editing = false
                                requestPermissionsAndTrack(
                                    arrayOf(Manifest.permission.CAMERA),
                                    5001
                                )
                            }
                        }
                    } else {
                        launchScan(false)
                    }

                }
            }
        }
    }

    /**
     * Refreshes the sheet items for the given side and shows the sheet unless it is already open.
     * sourceDialog must already exist, because the !! on isShowing throws otherwise; onCreate
     * creates it.
     */
    fun showSourceDialog(front: Boolean) {

        buildSourceItems(front)

        if (!sourceDialog?.isShowing!!) {
            sourceDialog?.show()
        }
    }

    /**
     * Request id 11 tracks a camera permission dialog event and shows the no-camera-permission
     * alert, whose OK and cancel listeners carry the same dialog object for analytics. Id 13 shows
     * the image error alert and 14 the camera failure alert; none of these three runs action. Any
     * other id runs action, and for id 0 the activity also finishes when the barcode editor's
     * showWarning is set.
     */
    fun handleAction(requestId: Int, action: () -> Unit) {
        when (requestId) {
            11 -> {
                val cameraDialog = CameraPermissionDialog()
                mainRepo.trackAnalytics(DialogEvent(cameraDialog))

                AppDialogs.showAlert(
                    context = this,
                    title = getString(StringResources.bss_common_error),
                    message = getString(StringResources.alert_no_camera_permission_msg),
                    positiveText = getString(StringResources.bss_common_button_ok),
                    positiveClickListener = AnalyticsDialogClickListener(this, cameraDialog),
                    cancelable = true,
                    cancelListener = CancelAnalyticsListener(this, cameraDialog)
                )

            }
            13 -> AppDialogs.showAlert(this,
                getString(StringResources.bss_common_error),
                getString(StringResources.card_creation_error_image),
                getString(StringResources.bss_common_button_ok), null)
            14 -> AppDialogs.showAlert(this,
                getString(StringResources.bss_common_error),
                getString(StringResources.scan_camera_dont_work),
                getString(StringResources.bss_common_button_ok), null)

            else -> {
                action.invoke()
                if (requestId == 0) {
                    if (viewModel.barcodeEditor.showWarning) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The done item is enabled on every menu build, and its icon is tinted with the toolbar
     * foreground color. invalidateOptionsMenu from applyEditState rebuilds the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.menu_create_card, menu)

        val ok = menu.findItem(ViewIds.menu_create_card_ok)
        ok.isEnabled = true
        ok.icon = getTintedDrawable(
            resources,
            DrawableResources.ic_actionbar_done,
            ColorRes2.colorToolbarForeground
        )

        return true
    }

    /**
     * Shows either a picked file or the card's own image for one side. With a path, the image
     * loads from that path and the side's choose button becomes visible, which needs the button to
     * be set for the !!. Without a path, the card's front or back catalog image is shown with the
     * matching placeholder. For the back, a CardSizeLayoutListener on backCardView is also
     * attached to the back image view. The early return leaves the button's visibility unchanged.
     */
    fun setImagePreview(path: String?, front: Boolean) {

        val image = if (front) viewModel.card.getFrontImage() else viewModel.card.getBackImage()
        val placeholder = if (front) ImagePlaceholder.CATALOG_ELEMENT_FRONT else ImagePlaceholder.CATALOG_ELEMENT_BACK
        val view = if (front) frontImageView else backImageView

        if (path != null) {
            view?.let { ImageDisplay.setImage(it, ImageSource.Path(path, placeholder), 0f) }
        } else {
            view?.let { ImageDisplay.setImage(it, ImageSource.CatalogElementImage(image, placeholder), 0f) }
            if (!front) {
                backCardView?.let {
                    view!!.addOnLayoutChangeListener(CardSizeLayoutListener(it))
                }
            }
            return
        }

        if (front) {
            frontChooseButton!!.visibility = View.VISIBLE
        } else {
            backChooseButton!!.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the card's current barcode state and starts the scanner activity through scanLauncher;
     * the result goes to BarcodeResultAction. The fixed type is null whenever the card type allows
     * changing the barcode type, so only a non-editable type is imposed on the scanner.
     */
    fun launchScan(editing: Boolean) {

        // Fixed image and type
        val fixedImage = viewModel.card.getFrontImage()
        val fixedType = if (viewModel.card.cardType.barcodeTypeEditable) null else viewModel.card.cardType.barcodeType

        // Number, type and mandatory
        val filledNumber = viewModel.barcodeEditor.numberState.value
        val filledType = viewModel.barcodeEditor.barcodeType
        val mandatory = viewModel.card.cardType.barcodeNumberMandatory

        val intent = Intent(this, MPScanActivity::class.java)
        intent.putExtra("PARAM_FIXED_IMAGE", fixedImage)
        // The casts to Parcelable? select putExtra's Parcelable overload, which also accepts a
        // null type.
        intent.putExtra("PARAM_FIXED_TYPE", fixedType as Parcelable?)
        intent.putExtra("PARAM_FILLED_NUMBER", filledNumber)
        intent.putExtra("PARAM_FILLED_TYPE", filledType as Parcelable?)
        intent.putExtra("PARAM_MANDATORY", mandatory)
        intent.putExtra("PARAM_EDITING", editing)

        scanLauncher?.launch(intent)
    }

    /**
     * Only request code 5001, the code used in onCreate, starts the scan here, with the current
     * editing flag. grantResults are not read.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Special case, check expected request code
        if (requestCode == 5001) {
            launchScan(editing)
        }
    }

    /** The analytics repository, for the dialog and sheet listeners of this screen. */
    val analyticsRepository get() = mainRepo

    fun onScanResult(path: String?, front: Boolean) = setImagePreview(path, front)

    /** The options menu shows the editing state. */
    fun applyEditState(editing: Boolean) = invalidateOptionsMenu()

    /** Takes the focus off the fields, so that the last edit is in the view model. */
    fun prepareForSave() {
        currentFocus?.clearFocus()
    }

    /**
     * Builds the insurance analytics target from the card type's public id and marks it as editing
     * when creating is false.
     */
    fun analyticsInsurance(): AnalyticsInsuranceTarget {
        return AnalyticsInsuranceTarget(
            viewModel.card.cardType.publicId,
            !creating
        )
    }

    /**
     * Disposing releases the presenters attached in onCreate. The dismiss listener is removed
     * before super.onDestroy, so a dismiss of the sheet during teardown does not reach
     * EditCardDismissListener holding this destroyed activity.
     */
    override fun onDestroy() {
        disposables.dispose()
        sourceDialog?.apply {
            setOnDismissListener(null)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard from the focused view's window when the screen pauses. With no
        // focused view, nothing happens.
        currentFocus?.let { (getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0) }
    }

    override fun onResume() {
        super.onResume()

        // The edit and create screens are tracked separately, chosen by dirty as set in onCreate.
        // This runs on every resume, so returning from the picker or the scanner tracks the screen
        // again.
        mainRepo.trackScreen(
            if (dirty) ScreenName.EditCardScreen.instance
            else ScreenName.CreateCardScreen.instance
        )
    }

    /**
     * The name field's text stays enabled while less than 35 percent of the app bar's scroll range
     * is collapsed. With totalScrollRange 200, an offset of -60 gives 0.3 and keeps it enabled,
     * while -70 gives 0.35 and disables it. The division is in floats, so a range of 0 gives NaN
     * or infinity instead of throwing.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        viewModel.nameField.textEnabled.value =
            !(abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange >= 0.35f)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.menu_create_card_ok -> {
                // The done item is disabled for one second before the save action runs, so
                // repeated taps in that time are ignored. The Handler on the main looper
                // re-enables it.
                val saveAction = ExtensionAction(this, 2)
                item.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({ item.isEnabled = true }, 1000L)
                saveAction.invoke()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Restores the values onSaveInstanceState stored, under the same keys. Missing strings come
     * back null and missing booleans come back false.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        viewModel.apply {
            nameField.restoreState(savedInstanceState)
            frontImagePath.value = savedInstanceState.getString("KEY_IMAGE_FRONT")
            backImagePath.value = savedInstanceState.getString("KEY_IMAGE_BACK")
            barcodeEditor.apply {
                numberState.value = savedInstanceState.getString("KEY_BARCODE_NUMBER")
                // From API 33 the barcode type is read through EditBarcodeArgs. Older versions use
                // the deprecated untyped getParcelable, and a value of another type becomes null
                // through as?.
                barcodeType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    EditBarcodeArgs.getBarcodeType(savedInstanceState) as MPCBarcodeType?
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable<Parcelable>("KEY_BARCODE_TYPE") as? MPCBarcodeType
                }

                mandatoryType = savedInstanceState.getBoolean("KEY_BARCODE_SCANNED")
                showWarning = savedInstanceState.getBoolean("KEY_CLOSE_ON_CANCEL")
            }
            numberField.restoreState(savedInstanceState)
            noteField.restoreState(savedInstanceState)
        }
    }

    /**
     * Stores the form fields, both image paths and the barcode editor state. Every key here must
     * match its read in onRestoreInstanceState, or that value is lost after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.apply {
            nameField.saveState(outState)
            outState.putString("KEY_IMAGE_FRONT", frontImagePath.value)
            outState.putString("KEY_IMAGE_BACK", backImagePath.value)
            barcodeEditor.apply {
                outState.putString("KEY_BARCODE_NUMBER", numberState.value)
                outState.putParcelable("KEY_BARCODE_TYPE", barcodeType)
                outState.putBoolean("KEY_BARCODE_SCANNED", mandatoryType)
                outState.putBoolean("KEY_CLOSE_ON_CANCEL", showWarning)
            }

            numberField.saveState(outState)
            noteField.saveState(outState)
        }
    }
}
