/*
 * Dispatches on caseId to one of four callbacks, each casting its captured receiver and its
 * argument. Case 0 opens Privatra payment from a card's detail fragment. Case 1 moves on from the
 * splash screen. Case 2 maps one image table row through the captured mapper. Any other id sets
 * default Ktor request settings from the remote config. Only case 2 returns a value; the others
 * return Unit.
 */
package at.calnoren.gui.activity.card.detail.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.card.createedit.DialogClickListener
import at.calnoren.gui.activity.payment.PrivatraPaymentActivity
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.mobilepocket.AnimationResources
import at.calnoren.mpccore.barcode.gs1.Gs1LambdaFunction
import at.calnoren.mpccore.remote.config.RemoteConfig
import at.calnoren.utils.AppDialogs
import at.calnoren.utils.privatra.PrivaTraUtil

class FragmentDispatchLambda(@JvmField val receiver: Any, @JvmField val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(this.caseId) {
            0 -> {
                val fragment = this.receiver as CardDetailsFragment
                // In the embedded flow, payment opens in PrivatraPaymentActivity inside this app;
                // otherwise the code looks for an external app that handles the Privatra PAY
                // action.
                if (PrivaTraUtil.isEmbeddedPrivatraPaymentAvailable) {
                    // Only cards whose retailer has a Privatra id pass their retailer data on
                    val privatraId = fragment.card?.cardType?.retailerHints?.externalIds
                        ?.firstOrNull { it.key.equals("PRIVATRA", ignoreCase = true) }?.value
                    // Without a Privatra id both extras stay null, so the payment screen gets no
                    // retailer data.
                    val retailerId = if (privatraId != null) fragment.card?.cardType?.retailerHints?.retailerId else null
                    val retailerName = if (privatraId != null) fragment.card?.cardType?.retailerHints?.name else null
                    val act = fragment.requireActivity()
                    val paymentIntent = Intent(act, PrivatraPaymentActivity::class.java)
                    // putExtra with a null String still stores the key, so the payment screen
                    // receives both keys with null values.
                    paymentIntent.putExtra("retailerId", retailerId)
                    paymentIntent.putExtra("retailerName", retailerName)
                    act.startActivity(paymentIntent)
                    // The fade transition is applied only below API 34; from 34 on, the default
                    // transition is used.
                    if (Build.VERSION.SDK_INT < 34) {
                        act.overridePendingTransition(AnimationResources.activity_fade_in, AnimationResources.activity_fade_out)
                    }
                } else {
                    val activity = fragment.requireActivity()
                    var launchPrivaTra = true
                    val setPackage = Intent("com.spt.privatra.PAY").apply {
                        putExtra(
                            "com.spt.privatra.RETAILER_ID",
                            "MOBILEPOCKET"
                        )
                    }
                    // API 33 and later take the flags as ResolveInfoFlags and older levels take an
                    // int; any exception counts the same as an empty result.
                    val queryIntentActivities: Collection<out ResolveInfo>? = try {
                        if (Build.VERSION.SDK_INT >= 33) {
                            activity.packageManager.queryIntentActivities(setPackage, PackageManager.ResolveInfoFlags.of(PackageManager.GET_RESOLVED_FILTER.toLong()))
                        }
                        else {
                            activity.packageManager.queryIntentActivities(setPackage, PackageManager.GET_RESOLVED_FILTER)
                        }
                    } catch (ignore: Exception) {
                        null
                    }
                    // If nothing resolves or the query failed, the intent is not started; an alert
                    // that offers the store is shown instead.
                    if (queryIntentActivities == null || queryIntentActivities.isEmpty()) {
                        launchPrivaTra = false
                    }
                    if (launchPrivaTra) {
                        activity.startActivity(setPackage)
                    } else {
                        // The alert has an empty title, its positive button uses
                        // DialogClickListener with id 1, and its cancel button has no listener.
                        AppDialogs.showAlert(
                            activity,
                            "",
                            activity.getString(StringResources.card_details_privatra_installation_msg_play_store),
                            activity.getString(StringResources.card_details_privatra_to_play_store),
                            DialogClickListener(activity, 1),
                            activity.getString(StringResources.common_button_cancel),
                            null
                        )
                    }
                }
                return Unit
            }
            1 -> {
                val activity = this.receiver as SplashActivity
                // When the third-party login extra is present, the splash screen only closes
                // itself and does not open the home screen.
                if (activity.intent.hasExtra("PARAM_HANDLE_THIRD_PARTY_LOGIN")) {
                    activity.finish()
                } else {
                    // The initialized flag lets this run once per activity instance, so a second
                    // call does not start HomeActivity again.
                    if (!activity.initialized) {
                        activity.initialized = true
                        val bundle = activity.intent.extras
                        val intent = Intent(activity, HomeActivity::class.java)
                        if (bundle != null) {
                            // All launch extras are copied, so HomeActivity receives whatever the
                            // splash screen was started with.
                            intent.putExtras(bundle)
                        }
                        // If a HomeActivity is already in the task, CLEAR_TOP closes the
                        // activities above it instead of stacking a new one on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.startActivity(intent)
                        if (Build.VERSION.SDK_INT < 34) {
                            activity.overridePendingTransition(AnimationResources.activity_fade_in, AnimationResources.activity_fade_out)
                        }
                        // Finishing after the start keeps the splash screen out of the back stack.
                        activity.finish()
                    }
                }
                return Unit
            }
            2 -> {
                // The row mapper of the image table: the cursor's columns in table order.
                @Suppress("UNCHECKED_CAST")
                val mapper = this.receiver as (String, Long, Long, String, String, String, String, Boolean) -> Any
                val cursor = p1 as app.cash.sqldelight.db.SqlCursor
                // Each !! throws NullPointerException on a null value, so all eight columns must
                // be non-null.
                return mapper(cursor.getString(0)!!, cursor.getLong(1)!!, cursor.getLong(2)!!, cursor.getString(3)!!,
                    cursor.getString(4)!!, cursor.getString(5)!!, cursor.getString(6)!!, cursor.getBoolean(7)!!)
            }
            else -> {
                val remoteConfig = this.receiver as RemoteConfig
                val builder = p1 as io.ktor.client.plugins.DefaultRequest.DefaultRequestBuilder
                // Base URL of the environment
                builder.url(remoteConfig.environment.url)
                // The header is added only when absent, because append would otherwise put a
                // second value next to an existing one.
                if (builder.headers["Content-Type"] == null) {
                    builder.headers.append("Content-Type", io.ktor.http.ContentType.Application.Json.toString())
                }
                // RemoteConfig holds the app id, which stands for the app name; it holds no version.
                builder.headers.append("User-Agent", remoteConfig.appId + "/ANDROID")
                Gs1LambdaFunction(2).invoke(builder.headers)
                return Unit
            }
        }
    }
}
