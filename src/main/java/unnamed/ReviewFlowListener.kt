/*
 * Logs when a review flow task completes, without checking whether it succeeded, and offers static
 * steps that fold a Dp hash or a list hash into an accumulator.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

class ReviewFlowListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        Timber.d("Review flow finished")
    }

    companion object {
        @JvmStatic
        fun dpHashStep(value: Float, acc: Int, multiplier: Int): Int =
            (Dp(value).hashCode() + acc) * multiplier

        @JvmStatic
        fun listHashStep(acc: Int, multiplier: Int, list: List<*>): Int =
            (list.hashCode() + acc) * multiplier
    }
}
