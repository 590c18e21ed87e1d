/*
 * Screen for choosing an insurance kind. The kind passed in the "selected" extra seeds the view
 * model, and the layout binds to that view model. Each kind emitted by kindFlow is returned to the
 * caller under the same "selected" key with RESULT_OK, and the activity then finishes. The screen
 * view is tracked on each resume.
 */
package at.calnoren.gui.activity.insurance.createedit

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.databinding.InsuranceEditBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class InsuranceKindPickerActivity : BaseActivity() {

    private lateinit var binding: InsuranceEditBinding
    /**
     * The view model is created with the kind that the caller passes as selected, if any.
     */
    private val viewModel: InsuranceKindViewModel by viewModel {
        // If the caller passes no "selected" extra, the view model receives null.
        parametersOf(intent.getParcelableExtra<MPCInsuranceKind>("selected"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InsuranceEditBinding.inflate(layoutInflater)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        setupToolbar(this, binding.insuranceItemHeader.toolbar, getString(StringResources.insurance_creation_kind), true)

        // Return the picked kind to the caller and close
        lifecycleScope.launch {
            viewModel.kindFlow
                .collect {
                    val intent = Intent()
                    // Reuses the "selected" key, so the caller reads the result with the same key
                    // it used to send the current choice.
                    intent.putExtra("selected", it as Parcelable)
                    setResult(RESULT_OK, intent)
                    finish()
                }
        }

        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        mainRepo.trackScreen(ScreenName.InsuranceKindPickerScreen.instance)
    }
}
