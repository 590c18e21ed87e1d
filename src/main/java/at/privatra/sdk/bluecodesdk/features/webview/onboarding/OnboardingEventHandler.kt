/*
 * Dispatches one untyped argument to one of several unrelated handlers chosen by the kind fixed at
 * construction. Both target and argument are cast to the types that kind expects, so a mismatched
 * pair fails with ClassCastException at call time rather than at construction. The kinds cover
 * forwarding a UI error to a callback, applying a loaded card to a details fragment, opening an
 * external page from an info screen, clearing or mapping database tables and rows, and logging and
 * then handling a navigation request.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import android.view.View

import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.calnoren.common.log.LogLevel
import at.calnoren.gui.activity.card.detail.fragments.CardDetailsFragment
import at.calnoren.gui.activity.settings.InfoActivity
import at.calnoren.mpccore.local.database.insurances.MPCInsurancesDatabaseImpl
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.local.database.schema.SecurityExtensionDescriptionQueries
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.presentation.navigation.NavigationHandler2
import at.calnoren.presentation.navigation.NavigationRequest2
import at.calnoren.utils.UrlOpener

// Single-argument body references the `target` captured val
internal class OnboardingEventHandler(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return when (kind) {
            // The target must be a function taking BCUiError; its Unit result is returned as is.
            0 -> {
                (target as (BCUiError) -> Unit).invoke(p1 as BCUiError)
            }
            1 -> {
                with(target as CardDetailsFragment) {
                    // A null card leaves the fragment, its title and its bonus points unchanged.
                    val card = p1 as MPCCard?

                    if (card != null) {
                        this.card = card
                        val bar = supportBar
                        if (bar != null) {
                            // The title is only set when the fragment has a support bar, and it
                            // reads the card just assigned above.
                            bar.title = this.card!!.catalogElementDisplayName()
                        }

                        val mpcCard = card as? MPCCard
                        // If the card has no bonus points, the item fragment keeps its previous
                        // value, and a missing item fragment skips the assignment entirely.
                        val points = mpcCard?.bonusPoints?.toInt()
                        if (points != null) {
                            itemFragment?.bonusPoints = points
                        }
                    }
                }
                Unit
            }
            2 -> {
                p1 as View
                UrlOpener.openUrl(target as InfoActivity, "https://vendor.example")
                Unit
            }
            3 -> {
                MPCInsurancesDatabaseImpl.deleteAllTablesTransaction(target as MPCCoreDB, p1 as app.cash.sqldelight.n)
            }
            4 -> {
                SecurityExtensionDescriptionQueries.mapDescriptionRow(target as kotlin.jvm.functions.s, p1 as app.cash.sqldelight.db.c)
            }
            5 -> {
                with(target as NavigationHandler2) {
                    val request = p1 as NavigationRequest2?
                    com.google.firebase.perf.logging.b.h(
                        LogLevel.DEBUG,
                        null,
                        "Navigation request $request was received",
                        true,
                        true,
                    )
                    // A null request throws NullPointerException here, after the log line above
                    // has already been written.
                    handle(request!!)
                }
                Unit
            }
            else -> {
                (target as kotlin.text.h.b).d(p1 as Int)
            }
        }
    }
}
