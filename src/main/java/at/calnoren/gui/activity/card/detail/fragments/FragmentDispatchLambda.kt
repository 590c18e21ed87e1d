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
import at.calnoren.mpccore.local.database.schema.ImageQueries
import at.calnoren.mpccore.remote.config.RemoteConfig
import at.calnoren.mpccore.remote.httpclient.ConfigServiceLocator
import at.calnoren.utils.AppDialogs
import at.calnoren.utils.privatra.PrivaTraUtil
import kotlin.jvm.functions.v

/**
 * One callback type for several uses: caseId picks the branch and fixes what receiver and p1 must
 * be, so a wrong pairing fails at the cast.
 */
class FragmentDispatchLambda(@JvmField val receiver: Any, @JvmField val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(this.caseId) {
            0 -> {
                val fragment = this.receiver as CardDetailsFragment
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
                    paymentIntent.putExtra("retailerId", retailerId)
                    paymentIntent.putExtra("retailerName", retailerName)
                    act.startActivity(paymentIntent)
                    // The fade transition is applied only below API 34, where
                    // overridePendingTransition is deprecated.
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
                    // Any failure while querying is treated like finding no handler, so the
                    // install prompt shows instead of startActivity failing.
                    val queryIntentActivities: Collection<out ResolveInfo>? = try {
                        // API 33 added the ResolveInfoFlags overload; older levels take the int
                        // flags.
                        if (Build.VERSION.SDK_INT >= 33) {
                            activity.packageManager.queryIntentActivities(setPackage, PackageManager.ResolveInfoFlags.of(PackageManager.GET_RESOLVED_FILTER.toLong()))
                        }
                        else {
                            activity.packageManager.queryIntentActivities(setPackage, PackageManager.GET_RESOLVED_FILTER)
                        }
                    } catch (ignore: Exception) {
                        null
                    }
                    if (queryIntentActivities == null || queryIntentActivities.isEmpty()) {
                        launchPrivaTra = false
                    }
                    if (launchPrivaTra) {
                        activity.startActivity(setPackage)
                    } else {
                        AppDialogs.showAlert(
                            activity,
                            null,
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
                // After a third-party login the splash only closes and never opens HomeActivity.
                if (activity.intent.hasExtra("PARAM_HANDLE_THIRD_PARTY_LOGIN")) {
                    activity.finish()
                } else {
                    // The flag keeps the hand-off to HomeActivity to at most once per splash
                    // instance.
                    if (!activity.initialized) {
                        activity.initialized = true
                        val bundle = activity.intent.extras
                        val intent = Intent(activity, HomeActivity::class.java)
                        // Splash extras are forwarded unchanged so HomeActivity receives the
                        // launch parameters.
                        if (bundle != null) {
                            intent.putExtras(bundle)
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.startActivity(intent)
                        if (Build.VERSION.SDK_INT < 34) {
                            activity.overridePendingTransition(AnimationResources.activity_fade_in, AnimationResources.activity_fade_out)
                        }
                        activity.finish()
                    }
                }
                return Unit
            }
            2 -> {
                return ImageQueries.mapRow(this.receiver as v, p1 as app.cash.sqldelight.db.c)
            }
            else -> {
                val remoteConfig = this.receiver as RemoteConfig
                val builder = p1 as io.ktor.client.plugins.f.a
                // Base URL of the environment is split into scheme and host
                val host = kotlin.text.s.X(remoteConfig.environment.url, "://")
                val urlBuilder = builder.b
                urlBuilder.a_4 = host
                urlBuilder.d = io.ktor.http.f0.a.a(kotlin.text.s.a0(remoteConfig.environment.url, "://"))
                val headers = builder.a
                // Content-Type is set only when absent, so a value already on the request is kept.
                if (headers.h("Content-Type") == null) {
                    val contentType = io.ktor.http.c.a.a
                    builder.a().i("Content-Type", contentType.toString())
                }
                ConfigServiceLocator.configProvider.value
                // For example, appName "Pocket" and appVersion "5.2" give "Pocket/5.2/ANDROID".
                val userAgent = remoteConfig.appName + "/" + remoteConfig.appVersion + "/ANDROID"
                headers.i("User-Agent", userAgent)
                Gs1LambdaFunction(2).invoke(builder.a())
                return Unit
            }
        }
    }
}
