/*
 * Shows the barcode editor screen and returns what the user entered to the screen that started it.
 * The view model is built from the EditBarcodeProperties in the launching intent and bound to the
 * layout. Its message, permission and navigation relays are attached to presenters, and all three
 * presenters are disposed together in onDestroy. The view model's LiveData outputs drive the
 * screen: a list of barcode images opens a type picker dialog, and a result, a deletion or the up
 * button ends the screen with a matching result code. Number text and selected type survive
 * recreation through the saved-instance Bundle.
 */
package at.calnoren.gui.activity.card.createedit.editbarcode

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.gui.activity.card.createedit.BarcodeTypeAdapter
import at.calnoren.common.R as CommonR
import at.calnoren.data.model.entities.EditBarcodeResult
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.EditBarcodeBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.barcode.MPCBarcodeImage
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.presentation.message.MessagePresenter
import at.calnoren.presentation.navigation.NavigationPresenter
import at.calnoren.presentation.permission.PermissionPresenter
import at.calnoren.presentation.permission.PermissionRequest
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EditBarcodeActivity : BaseActivity() {
    /**
     * The properties are read from the starting intent under this extra key, so the caller must
     * put them there before launching.
     */
    val viewModel: EditBarcodeViewModel by viewModel {
        parametersOf(intent.getParcelableExtra<EditBarcodeProperties>("EXTRA_BARCODE_PROPERTIES"))
    }

    private lateinit var binding: EditBarcodeBinding
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_barcode)
        binding.barcodeEditor = viewModel
        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        setupToolbar(this, binding.actionBarLayout.toolbar, getString(CommonR.string.card_creation_barcode_headline), true)


        // Each presenter is resolved lazily by Koin on its first use in attachView, with this
        // activity as its parameter, and is then attached to the matching relay of the view model.
        val messageDispatcher : MessagePresenter by inject { parametersOf(this) }
        messageDispatcher.attachView(viewModel.messageSinkAlias)
        val permissionDispatcher : PermissionPresenter by inject { parametersOf(this) }
        permissionDispatcher.attachView(viewModel.permissionSinkAlias)
        val navigationDispatcher : NavigationPresenter by inject { parametersOf(this) }
        navigationDispatcher.attachView(viewModel.navigationSinkAlias)
        // Keeping them in the composite lets onDestroy dispose all three at once.
        disposables.addAll(messageDispatcher, permissionDispatcher, navigationDispatcher)


        // Each observer is tied to this activity's lifecycle, so events arrive only while the
        // activity is at least started.
        viewModel.barcodeImages.observe(this, this::setBarcodeImages)
        viewModel.permissionDenied.observe(this, this::onCameraPermissionDenied)
        viewModel.numberMissing.observe(this, this::onMissingNumber)
        viewModel.resultLiveData.observe(this, this::onSubmitBarcode)
        // A deleted barcode closes the editor with the code that clears number and type.
        viewModel.barcodeDeleted.observe(this) {
            setResult(103)
            finish()
        }
    }

    /** Lets the user pick the barcode type among the images of the number in each type. */
    private fun setBarcodeImages(images : List<MPCBarcodeImage>) {
        val adapter = BarcodeTypeAdapter().also { it.items = images }
        val list = RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        val dialog = AlertDialog.Builder(this)
            .setTitle(CommonR.string.card_creation_barcode_type)
            .setView(list)
            .setPositiveButton(CommonR.string.bss_common_button_ok, BarcodeImageSelectListener(adapter, this))
            .setNegativeButton(CommonR.string.common_button_cancel, null)
            .create()
        // OnSelectListener takes the dialog, so the dialog has to be created before the adapter's
        // selection listener is set, and it is shown only after that.
        adapter.selectionListener = OnSelectListener(dialog)
        dialog.show()
    }

    private fun onCameraPermissionDenied(ignore : Unit) {
        // The settings dialog request built in the view model goes out through the message relay
        // that the MessagePresenter was attached to in onCreate.
        viewModel.messageSinkAlias.publish(viewModel.dialogMessage)
    }

    private fun onMissingNumber(ignore : Unit) {
        Snackbar.make(binding.containerLayout, getString(CommonR.string.card_creation_barcode_enter_number), Snackbar.LENGTH_LONG).show()
    }

    private fun onSubmitBarcode(value : EditBarcodeResult?) {
        val number = value?.barcodeNumber
        // A missing number blocks the result only when the number field is required; for example,
        // an empty number with required false still ends the screen with RESULT_OK.
        if (number.isNullOrEmpty() && viewModel.numberField.required == true) {
            onMissingNumber(Unit)
            return
        }
        // The caller reads the result under the RESULT_BARCODE extra.
        setResult(Activity.RESULT_OK, Intent().also { it.putExtra("RESULT_BARCODE", value) })
        finish()
    }


    override fun onCreateOptionsMenu(menu: Menu) : Boolean {
        menuInflater.inflate(R.menu.menu_edit_barcode, menu)
        // The done icon is tinted with the toolbar foreground colour.
        menu.findItem(R.id.done).icon = getTintedDrawable(resources, R.drawable.ic_actionbar_done, CommonR.color.colorToolbarForeground)
        return true
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item : MenuItem) : Boolean {
        when (item.itemId) {
            // Done only asks the view model to validate; the screen closes later through
            // resultLiveData if validation passes.
            R.id.done -> viewModel.submit()
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled items return true, so the event is not passed on.
        return true
    }

    override fun onRequestPermissionsResult(requestCode : Int, permissions : Array<out String>, grantResults : IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the view model's camera request code is dispatched here; other codes go only to
            // the superclass call above.
            viewModel.cameraPermission.requestCode -> PermissionRequest.Handler.handleResult(this, permissions, grantResults, viewModel.cameraPermission)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState : Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        viewModel.run {
            // Restoring replaces the number and type that the view model derived from the launch
            // properties.
            numberField.restoreState(savedInstanceState)
            // the untyped getParcelable is deprecated from API 33 on
            selectedType.value = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelable("KEY_TYPE", MPCBarcodeType::class.java)
            } else {
                // The as? cast turns a stored value of any other type into null instead of
                // throwing.
                savedInstanceState.getParcelable<Parcelable>("KEY_TYPE") as? MPCBarcodeType
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, so each return to it counts again.
        mainRepo.trackScreen(ScreenName.EnterBarcodeScreen.instance)
    }

    override fun onSaveInstanceState(outState : Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.run {
            this.numberField.saveState(outState)
            // The type is stored under KEY_TYPE, which onRestoreInstanceState reads back; a null
            // type is stored as null.
            outState.putParcelable("KEY_TYPE", selectedType.value)
        }
    }
}
