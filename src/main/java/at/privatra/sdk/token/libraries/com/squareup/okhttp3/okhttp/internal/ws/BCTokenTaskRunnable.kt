/*
 * Runs one of three jobs on an untyped target, chosen by kind. With 0 it writes web socket frames
 * until writeOneFrame returns false, and with 1 it stores a user data string in shared
 * preferences. Any other value calls onCompleted on the target.
 */
package at.privatra.sdk.token.libraries.com.squareup.okhttp3.okhttp.internal.ws

import android.content.SharedPreferences

import com.facebook.appevents.d0
import com.facebook.internal.m

import java.io.IOException

/**
 * Runs one of several tasks on [target], chosen by [kind].
 */
class BCTokenTaskRunnable(private val target: Any?, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Writes frames until none are left
                val socket = target as Lib__RealLibWebSocket
                try {
                    while (socket.writeOneFrame()) {
                    }
                } catch (e: IOException) {
                    // An IOException ends the loop and fails the socket with that exception and
                    // null as the second argument.
                    socket.failWebSocket(e, null)
                }
            }
            1 -> {
                // Stores the internal user data once the store is initialized
                val internalUserData = target as String
                // The body runs only while this check on d0's class returns false. Any Throwable
                // raised inside is passed to the matching a call instead of escaping run.
                if (!com.facebook.internal.instrument.crashshield.a.b(d0::class.java)) {
                    try {
                        if (!d0.d.get()) {
                            d0.a.b()
                        }
                        val sharedPreferences: SharedPreferences = d0.c
                        sharedPreferences.edit()
                            .putString("com.facebook.appevents.UserDataStore.internalUserData", internalUserData)
                            .apply()
                    } catch (e: Throwable) {
                        com.facebook.internal.instrument.crashshield.a.a(d0::class.java, e)
                    }
                }
            }
            else -> (target as m.a).onCompleted()
        }
    }
}
