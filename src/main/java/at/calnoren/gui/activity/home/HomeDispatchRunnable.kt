package at.calnoren.gui.activity.home

import android.os.Bundle
import at.calnoren.gui.widget.MPBottomSheetBehavior
import at.calnoren.mobilepocket.databinding.HomeFragmentBinding

/**
 * One Runnable serves three jobs chosen by kind. Target and arg are cast per kind, so a wrong
 * pairing throws ClassCastException.
 */
internal class HomeDispatchRunnable(private val kind: Int, private val target: Any, private val arg: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val binding = target as HomeFragmentBinding
                val sheetBehavior = arg as MPBottomSheetBehavior
                // Sheet states 3, 4 and 6 map to slide offsets 1, 0 and 0.23; any other state
                // counts as 0.
                val position = when (sheetBehavior.state) {
                    3 -> 1.0F
                    4 -> 0.0F
                    6 -> 0.23F
                    else -> 0.0F
                }
                binding.bottomView.onSheetSlide(position)
            }
            1 -> {
                val ref = target as com.facebook.login.p
                val payload = arg as Bundle
                // Stops when a.b reports true for this class. Throwables from the call go to a.a
                // instead of propagating.
                if (com.facebook.internal.instrument.crashshield.a.b(com.facebook.login.p::class.java)) {
                    return
                }
                try {
                    ref.b.a(payload, "fb_mobile_login_heartbeat")
                } catch (t: Throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(com.facebook.login.p::class.java, t)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = target as kotlinx.coroutines.l<Unit>
                val context = arg as kotlinx.coroutines.android.d
                continuation.D(context, Unit)
            }
        }
    }

}
