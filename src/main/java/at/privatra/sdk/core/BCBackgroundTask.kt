/*
 * Runs handleBackground on an executor thread and delivers the outcome on the main looper. A
 * success goes to handleResult and a thrown exception goes to handleError. Callers supply the
 * executor, often the shared THREAD_POOL_EXECUTOR.
 */
package at.privatra.sdk.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal abstract class BCBackgroundTask<Params, Progress, Result> {

  private val mainHandler = Handler(Looper.getMainLooper())

  var exception: Exception? = null

  @Throws(Exception::class)
  abstract fun handleBackground(vararg params: Params): Result

  abstract fun handleResult(result: Result)

  abstract fun handleError(error: Exception)

  fun executeOnExecutor(executor: Executor, vararg params: Params) {
    // Call background part
    executor.execute {
      try {
        val result = handleBackground(*params)
        mainHandler.post {
          // The exception field persists across runs, so once any run of this instance has failed,
          // later successes also go to handleError with that stored exception.
          if (exception == null) {
            handleResult(result)
          } else {
            handleError((exception)!!)
          }
        }
      } catch (error: Exception) {
        exception = error
        mainHandler.post {
          handleError(error)
        }
      }
    }
  }

  companion object {
    val THREAD_POOL_EXECUTOR: Executor =
        ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, LinkedBlockingQueue())

  }
}
