package at.calnoren.mpccore.local.filesystem;

import at.calnoren.mpccore.local.CleanUpPersistedImagesContinuation;
import at.calnoren.mpccore.local.ResetContinuation;
import at.calnoren.mpccore.local.config.LocalConfig;
import at.calnoren.mpccore.repo.images.SyncImageJob;

import kotlin.c0;
import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation follow the Kotlin suspend convention: they return either the
 * result or a suspension marker, hence Object.
 */
public interface LocalFileStore {

    void configure(LocalConfig config);

    Object exists(String fileName, Continuation<? super Boolean> continuation);

    c0 getFileFlow(String fileName);

    Object load(ResetContinuation continuation);

    Object readBytes(String fileName, Continuation<? super byte[]> continuation);

    Object save(CleanUpPersistedImagesContinuation continuation);

    Object saveImage(String remoteUrl, byte[] bytes, SyncImageJob job);

    Object writeFile(String fileName, CleanUpPersistedImagesContinuation continuation);
}
