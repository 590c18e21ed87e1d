/*
 * Exposes a Mutex so that concurrent callers can run refresh one at a time.
 */
package at.calnoren.mpccore.remote.interceptor

import kotlinx.coroutines.sync.Mutex

/**
 * refresh runs before a request to the given path, under the interceptor's mutex.
 */
interface RefreshInterceptor {

    val mutex: Mutex

    suspend fun refresh(path: String)
}
