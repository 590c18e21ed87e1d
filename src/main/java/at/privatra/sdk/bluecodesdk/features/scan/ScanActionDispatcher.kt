/*
 * Runs one fixed action chosen by tag on the target object, casting target to the type that action
 * needs, so a tag paired with the wrong target or a null target fails at the cast. Tags 1 and 2
 * give Unit, and the other tags return what they build.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentScanBinding
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeViewModel
import at.calnoren.gui.activity.card.detail.scan2collect.Scan2CollectActivity
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsFragment
import at.calnoren.mpanalytics.tracking.events.AnalyticsEvent
import at.calnoren.mpanalytics.tracking.events.AnalyticsEventType
import org.koin.core.parameter.parametersOf

internal class ScanActionDispatcher(val target:Any?,val tag:Int): ()-> Any? {
    override fun invoke(): Any? = when(tag){
        // Inflates with no parent and without attaching, so the binding's root is not yet in any
        // view hierarchy.
        0->BcuiFragmentScanBinding.inflate((target as BCUiScanFragmentImpl).layoutInflater, null, false)

        1->{
            NativeJsBridge.didCancelNfcPayment((target as NativeJsBridge).bridge)
            Unit
        }

        3->parametersOf(
            (target as Scan2CollectActivity)
        )

        2->{
            (target as EditBarcodeViewModel).repository.track(
                AnalyticsEvent(
                    target.analyticsEvent,
                    AnalyticsEventType.AnalyticsCancelAction.value
                )
            )
            Unit
        }

        else->{
            parametersOf(
                (target as InsuranceDetailsFragment).insurance,
            )
        }
    }
}
