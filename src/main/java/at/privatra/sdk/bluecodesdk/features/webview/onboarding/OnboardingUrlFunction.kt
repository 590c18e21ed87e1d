/*
 * Maps one argument to a result chosen by kind: loading a URL string in the web view, building a
 * bonus-points "last updated" label from a date, mapping an image database row, or handing the
 * argument on together with the target.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import at.calnoren.common.StringResources
import at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingViewModel
import at.calnoren.mpccore.local.database.schema.ImageQueries
import at.calnoren.utils.DateFormatUtils

// Single-argument body references the `target` captured val
internal class OnboardingUrlFunction(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as OnboardingWebView).loadUrl(p1 as String)
            }
            1 -> {
                (target as ChaChingViewModel).run {
                    val date = p1 as kotlinx.datetime.d
                    val string = koinLazy.value.getString(StringResources.card_extension_bonuspoints_last_updated)
                    // Creates the shared formatter on first use, so the non-null assertion below
                    // holds.
                    if (DateFormatUtils.instance == null) {
                        DateFormatUtils.instance = DateFormatUtils()
                    }
                    // The result is the localized label, one space, then the date formatted by the
                    // shared formatter, for example label plus " " plus the formatted date.
                    string + " " + DateFormatUtils.instance!!.toLocizedFormat(date, true)
                }
            }
            2 -> {
                ImageQueries.mapImageRow(target as kotlin.jvm.functions.v, p1 as app.cash.sqldelight.db.c)
            }
            else -> {
                kotlin.collections.a.c(target as kotlin.collections.a<*>, p1)
            }
        }
    }
}
