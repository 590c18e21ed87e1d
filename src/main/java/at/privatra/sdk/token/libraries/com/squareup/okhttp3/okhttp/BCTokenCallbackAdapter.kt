/*
 * Adapts one untyped target to five callback interfaces. Each method casts the target to the type
 * its callback needs, so a target of the wrong type fails with ClassCastException only when that
 * method runs.
 */
package at.privatra.sdk.token.libraries.com.squareup.okhttp3.okhttp

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas

import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingEventHandler
import at.calnoren.gui.activity.settings.InfoActivity

import com.adjust.sdk.OnGoogleAdIdReadListener
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

import io.reactivex.functions.Consumer

/**
 * Exposes a single target object through several callback interfaces.
 */
class BCTokenCallbackAdapter(private val target: Any?) : Lib__EventListener.Factory, OnGoogleAdIdReadListener,
    Consumer<Any?>, CanvasCompat.CanvasOperation, ObjectConstructor<Any> {

    override fun accept(t: Any?) {
        (target as OnboardingEventHandler).invoke(t)
    }

    override fun construct(): Any {
        // This method never constructs anything; it always throws, with the target string as the
        // message.
        throw JsonIOException(target as String)
    }

    override fun create(call: Lib__Call): Lib__EventListener = target as Lib__EventListener

    override fun onGoogleAdIdRead(googleAdId: String?) {
        // The target must be an InfoActivity. The ad ID, which may be null, is copied to the
        // clipboard as plain text under the label Ad ID.
        val context: Context = target as InfoActivity
        val systemService = context.getSystemService("clipboard")
        (systemService as ClipboardManager).setPrimaryClip(ClipData.newPlainText("Ad ID", googleAdId))
    }

    override fun run(canvas: Canvas) {
        MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
    }
}
