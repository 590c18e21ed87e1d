/*
 * Chooses among three callbacks by id, and each one casts both the stored target and the argument.
 * The callbacks are an error handler, closing the barcode editor with a result code, and binding a
 * description row to a prepared statement.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import app.cash.sqldelight.db.SqlPreparedStatement
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeActivity
import at.calnoren.mpccore.local.database.schema.SecurityExtensionDescriptionQueries
import at.calnoren.mpccore.local.database.schema.SecurityExtensionDescriptionTbl

// Runs one of several callbacks, chosen by id.
class VasEditBarcodeFunction(val target: Any?, val id: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            (target as (BCUiError) -> Unit).invoke(p1 as BCUiError)
            Unit
        }
        1 -> {
            val activity = target as EditBarcodeActivity
            // Id 1 ignores its argument, and the result code is set before finish so that the
            // calling screen receives it.
            activity.setResult(101)
            activity.finish()
            Unit
        }
        else -> SecurityExtensionDescriptionQueries.bindDescriptionParameters(
            target as SecurityExtensionDescriptionTbl,
            p1 as SqlPreparedStatement
        )
    }
}
