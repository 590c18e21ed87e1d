/*
 * Gives the icon-and-text base class a title and a select prompt, both read from resources once at
 * construction, plus icon and label flows that wrap the shared kind flow. Choosing a kind is left
 * to onSelect, which refresh also calls.
 */
package at.calnoren.gui.activity.insurance.createedit

import android.app.Application
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingInvokeFunction
import at.calnoren.common.StringResources
import at.calnoren.gui.widget.IconTextViewModel
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Icon and value both derive from the same kindFlow, so they always change together.
 */
class InsuranceKindPickerViewModel(
    application: Application,
    val kindFlow: MutableStateFlow<MPCInsuranceKind?>,
    val onSelect: OnboardingInvokeFunction
) : IconTextViewModel(
    InsuranceKindIconFlow(kindFlow),
    application.getString(StringResources.insurance_creation_kind),
    InsuranceKindLabelFlow(kindFlow),
    application.getString(StringResources.common_select),
) {
    val fieldName = "KEY_INSURANCE_KIND"

    /**
     * Refreshing this field reopens the selection through onSelect rather than reloading data.
     */
    override fun refresh() {
        onSelect.invoke()
    }
}
