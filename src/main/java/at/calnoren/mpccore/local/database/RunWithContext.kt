package at.calnoren.mpccore.local.database

import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs the block on a fresh single-thread executor whose thread is named MPCLocalDatabaseThread,
 * so database work never runs on the caller's thread.
 */
suspend fun <T> runWithContext(block: suspend CoroutineScope.() -> T): T {
    val singleThreadExecutor =
        Executors.unconfigurableExecutorService(Executors.newScheduledThreadPool(1) {
            Thread(it, "MPCLocalDatabaseThread")
        })

    return try {
        withContext(singleThreadExecutor.asCoroutineDispatcher(), block)
    } finally {
        // Every call gets its own executor, so its thread is released once the block is done
        singleThreadExecutor.shutdown()
    }
}
