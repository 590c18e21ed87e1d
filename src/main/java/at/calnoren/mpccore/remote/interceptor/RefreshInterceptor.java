package at.calnoren.mpccore.remote.interceptor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * refresh suspends through the passed continuation and completes with Unit.
 */
public interface RefreshInterceptor {

    kotlinx.coroutines.sync.c getMutex();

    Object refresh(String value, Continuation<? super Unit> continuation);
}
