/*
 * Runs the flow for opening a shared catalog element, keyed by the share token from the launch
 * intent. onCreate starts four collectors on the view model. Dialog state shows, swaps or
 * dismisses a bottom sheet held in startDialog, and loading updates that sheet's bound state.
 * Element details open a card or insurance detail screen, and errors show a message or are
 * reported. The sheet reads viewModel.dialog back from this activity.
 */
package at.calnoren.gui.activity.sharedcatalogelement

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsActivity
import at.calnoren.mobilepocket.databinding.ActivityBinding
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import at.calnoren.presentation.message.DialogRequest
import at.calnoren.presentation.message.MessageButton
import at.calnoren.presentation.message.MessagePresenter
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SharedCatalogElementActivity : BaseActivity() {
    /**
     * The share token comes from the PARAM_SHARETOKEN extra and is null if that extra is absent.
     * dismissAndFinish is handed over as a callback.
     */
    val viewModel: SharedCatalogElementViewModel by viewModel { parametersOf(intent.getStringExtra("PARAM_SHARETOKEN"), ::dismissAndFinish) }

    private val messagePresenter: MessagePresenter by inject { parametersOf(this@SharedCatalogElementActivity) }

    /**
     * At most one sheet is tracked. It is set when a dialog state first arrives and cleared when
     * the state turns null.
     */
    var startDialog: SharedCatalogElementStartDialogFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val binding = androidx.databinding.DataBindingUtil.inflate<ActivityBinding>(layoutInflater, at.calnoren.mobilepocket.LayoutIds.activity_addsharedcatalogelement, null, false)
        binding.lifecycleOwner = this@SharedCatalogElementActivity

        lifecycleScope.launch {
            // There are three cases. A state with no sheet creates or adopts one. A state with a
            // sheet fades the sheet out and lets ContentSwapListener bind the new state. A null
            // state dismisses any sheet.
            viewModel.dialog.collect { dialogViewModel ->
                val dialog = startDialog
                if (dialogViewModel != null) {
                    if (dialog == null) {
                        // A sheet restored by the fragment manager is taken over instead of shown
                        // a second time.
                        val newDialog = (supportFragmentManager.findFragmentByTag("SharedCatalogElementStartDialogFragment") as? SharedCatalogElementStartDialogFragment
                            ?: SharedCatalogElementStartDialogFragment()).also {
                            startDialog = it
                        }
                        // Showing waits until the activity is at least started, because a fragment
                        // transaction after state is saved would throw.
                        whenStarted {
                            // The isAdded check keeps an adopted, already added sheet from being
                            // shown twice.
                            if (!newDialog.isAdded) newDialog.show(supportFragmentManager, "SharedCatalogElementStartDialogFragment")
                        }
                    } else {
                        // The sheet's binding is only set in onCreateView, so the sheet must
                        // already have created its view here.
                        dialog.binding!!.root.animate().alpha(0f).setDuration(300).setListener(
                            ContentSwapListener(dialog, dialogViewModel)
                        ).start()

                    }
                } else if (dialog != null) {
                    dialog.dismiss()
                    // Clearing the reference makes the next non-null state build a fresh sheet.
                    startDialog = null
                }
            }
        }

        lifecycleScope.launch {
            // Loading changes are dropped while there is no sheet or no bound state. runBlocking
            // makes this collector wait for updateLoading to finish before taking the next value.
            viewModel.loading.collect { loading ->
                startDialog?.binding?.mCatalogElementState?.let { state ->
                    runBlocking { updateLoading(state, loading) }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.elementDetails.collect { element ->
                if (element == null) {
                    return@collect
                }

                // Element types other than card or insurance open nothing.
                when (element) {
                    is MPCCard -> {
                        val intent = Intent(this@SharedCatalogElementActivity, CardDetailActivity::class.java)
                        intent.putExtra("CARD_ID", element.publicId)
                        // DEFAULT_INDEX, which is -1, is passed as the catalog element index for
                        // both kinds.
                        intent.putExtra("CATALOG_ELEMENT_INDEX", DEFAULT_INDEX)
                        startActivity(intent)
                    }
                    is MPCInsurance -> {
                        val intent = Intent(this@SharedCatalogElementActivity, InsuranceDetailsActivity::class.java)
                        intent.putExtra("INSURANCE", element)
                        intent.putExtra("CATALOG_ELEMENT_INDEX", DEFAULT_INDEX)
                        startActivity(intent)
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.errors.collect { throwable ->
                if (throwable is MPCException) {
                    if (throwable.error is MPCError.CatalogElementSharingWithSelfNotAllowed) {
                        // The sheet closes before the message shows. The OK button dismisses it
                        // again and finishes the activity.
                        startDialog?.dismiss()
                        messagePresenter.show(
                            DialogRequest(
                                title = getString(StringResources.bss_common_error),
                                message = getString(StringResources.share_catalogelement_error_1043),
                                positiveButton = MessageButton(application.getString(StringResources.bss_common_button_ok)) {
                                    startDialog?.dismiss()
                                    finish()
                                },
                                cancelable = true
                            )
                        )
                        // Returning skips reportException for this handled case.
                        return@collect
                    } else if (throwable.error is MPCError.ResourceNotFound) {
                        startDialog?.dismiss()
                        messagePresenter.show(
                            DialogRequest(
                                title = getString(StringResources.bss_common_error),
                                message = getString(StringResources.share_catalogelement_error_400_notWorking),
                                positiveButton = MessageButton(application.getString(StringResources.bss_common_button_ok)) {
                                    startDialog?.dismiss()
                                    finish()
                                },
                                cancelable = true
                            )
                        )
                        return@collect
                    }
                }
                reportException(throwable)
            }
        }
    }

    /**
     * This is passed to the view model. It closes the sheet, if any, and ends the activity.
     */
    private fun dismissAndFinish() {
        startDialog?.dismiss()
        finish()
    }

    companion object {
        const val DEFAULT_INDEX = -1
    }
}
