/*
 * Runs one of three actions chosen by kind. Kind 0 turns the sheet behavior's state into a slide
 * offset for the list's bottom view. Kind 1 always throws. Any other kind resumes target, a
 * cancellable continuation, with Unit undispatched on the given dispatcher.
 */
package at.calnoren.gui.activity.home

import at.calnoren.gui.widget.MPBottomSheetBehavior
import at.calnoren.mobilepocket.databinding.CatalogElementListBinding
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

@OptIn(ExperimentalCoroutinesApi::class)
internal class HomeDispatchRunnable(private val kind: Int, private val target: Any, private val arg: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val binding = target as CatalogElementListBinding
                val sheetBehavior = arg as MPBottomSheetBehavior<*>
                // State 3 gives 1.0, 4 gives 0.0 and 6 gives 0.23. Any other state, for example 5,
                // falls back to 0.0.
                val position = when (sheetBehavior.state) {
                    3 -> 1.0F
                    4 -> 0.0F
                    6 -> 0.23F
                    else -> 0.0F
                }
                binding.bottomView.onSheetSlide(position)
            }
            1 -> {
                // The login SDK posts its own heartbeat; its logger is not reachable from here.
                throw UnsupportedOperationException("login heartbeat runs inside the login SDK")
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = target as CancellableContinuation<Unit>
                val dispatcher = arg as CoroutineDispatcher
                with(continuation) { dispatcher.resumeUndispatched(Unit) }
            }
        }
    }

}
