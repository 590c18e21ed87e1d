/*
 * Returns a value chosen by kind. Kinds 0 to 2 build Koin parameters from the target fragment,
 * from barcode properties in an activity's intent, or from an activity. Kind 3 runs the target
 * lambda if it is non-null and returns Unit. Any other kind returns the target as a ViewParent.
 * The target must have the type its kind expects, or the cast throws ClassCastException.
 */
package at.privatra.sdk.bluecodesdk.features.privatra

import android.os.Build
import android.os.Parcelable
import android.view.ViewParent
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeActivity
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeProperties
import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceActivity
import org.koin.core.parameter.parametersOf

internal class ViewSupplier(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val fragment = target as BCUiPrivatraFragmentImpl
                return parametersOf(fragment)
            }
            1 -> {
                val activity = target as EditBarcodeActivity
                val properties = run {
                    // From API 33 the typed getParcelableExtra is used; older versions read the
                    // untyped extra and safely cast it to EditBarcodeProperties.
                    if (Build.VERSION.SDK_INT >= 33) {
                        activity.intent.getParcelableExtra(
                            "EXTRA_BARCODE_PROPERTIES",
                            EditBarcodeProperties::class.java,
                        )
                    } else {
                        activity.intent.getParcelableExtra<Parcelable>("EXTRA_BARCODE_PROPERTIES")
                            as? EditBarcodeProperties
                    }
                }
                // The extra must be present. A missing or wrongly typed extra leaves null here,
                // and !! throws NullPointerException.
                return parametersOf(properties!!)
            }
            2 -> {
                val activity = target as CreateEditInsuranceActivity
                return parametersOf(activity)
            }
            3 -> {
                val lambda = target as (() -> Unit)?
                lambda?.invoke()
                return Unit
            }
            else -> {
                val parent = target as ViewParent
                return parent
            }
        }
    }
}
