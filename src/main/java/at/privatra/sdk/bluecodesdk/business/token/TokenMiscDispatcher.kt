/*
 * Chooses among a bottom sheet URL request, adding install keys to a crash report builder, an
 * account-invalidated dialog on the splash screen, and splitting one element off a GS1 string.
 * Only the last branch returns data: a Gs1Element2 with identifier, data and the text left over,
 * or a failure element that carries the whole input.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenManager
import at.calnoren.application.MobilePocketApplication
import at.calnoren.common.R as common_R
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.mpccore.barcode.gs1.Gs1Element2
import at.calnoren.mpccore.barcode.gs1.Gs1Rule
import at.calnoren.webservice.rest.ErrorDialogRunnable
import com.google.firebase.crashlytics.KeyValueBuilder

// One Function1 shared by several unrelated callbacks; caseIndex selects which one runs.
class TokenMiscDispatcher(val captured: Any, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                (captured as WebRepositoryImpl).also { webRepositoryImpl ->
                    @Suppress("UNCHECKED_CAST")
                    val callback = p1 as BCTokenManager.BCTokenResultCallback<String>
                    webRepositoryImpl.tokenManager.getBottomSheetWebViewUrl(callback)
                }
                Unit
            }
            1 -> {
                (captured as MobilePocketApplication).also { application ->
                    val keyValueBuilder = p1 as KeyValueBuilder
                    // listOfNotNull drops null settings, so each key is written only when its
                    // value exists, and with both null the builder receives nothing.
                    listOfNotNull(
                            application.settings.initInstallVersionName?.let {
                                "InitialInstallVersion" to it
                            },
                            application.settings.mpcCoreMigrationStatus?.let {
                                "MpcCoreMigration" to it
                            },
                    ).forEach { (key, value) -> keyValueBuilder.key(key, value) }
                }
                Unit
            }
            2 -> {
                (captured as SplashActivity).also { activity ->
                    val removedFromRemote = p1 as Boolean?
                    if (removedFromRemote == true) {
                        // Only true shows the dialog, while false and null do nothing;
                        // runOnUiThread runs the dialog at once on the UI thread and posts it from
                        // any other thread.
                        activity.runOnUiThread(
                                ErrorDialogRunnable(
                                        activity, common_R.string.account_invalidated, unnamed.ErrorCallback(4)
                                )
                        )
                    }
                }
                Unit
            }
            else -> {
                val s: String = captured as String
                // A null rule throws NullPointerException on the next line.
                val gs1Rule = p1 as Gs1Rule?
                val identifiersFilterResult: MatchResult? = gs1Rule!!.aiRegex.find(s)
                if (identifiersFilterResult != null) {
                    // The data part is the input with as many leading characters removed as the
                    // identifier match has; a 2-character match on a 12-character string leaves 10
                    // characters.
                    val dataIdentifierPart = s.substring(identifiersFilterResult.value.length)
                    val dataIdentifierFilterResult = gs1Rule.dataRegex.find(dataIdentifierPart)
                    if (dataIdentifierFilterResult != null) {
                        // groupValues[1] requires both regexes to have at least one capturing
                        // group, otherwise it throws IndexOutOfBoundsException.
                        val identifier = identifiersFilterResult.groupValues[1]
                        val data = dataIdentifierFilterResult.groupValues[1]
                        // rest is what follows the data match; a 10-character data part with a
                        // 6-character match leaves 4 characters.
                        val rest = dataIdentifierPart.substring(dataIdentifierFilterResult.value.length)
                        return Gs1Element2(identifier, data, rest, true)
                    }
                }
                // If either regex finds nothing, the result keeps the untouched input as rest and
                // carries the flag false.
                Gs1Element2(null, null, s, false)
            }
        }
    }
}
