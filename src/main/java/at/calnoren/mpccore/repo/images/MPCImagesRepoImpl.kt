/*
 * Uploads transformed images and mirrors remote images into local storage, with each file named by
 * its image id. syncImage lets only one download per id run at a time. It keeps pendingJobs, a map
 * guarded by mutex: the first caller registers a lazy job and runs it, and later callers join that
 * job. syncAndPersistCatalogElementImages fires and forgets the syncs for a catalog element's
 * images.
 */
package at.calnoren.mpccore.repo.images

import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.api.images.ImagesApi
import at.calnoren.mpccore.repo.models.MPCImage
import at.calnoren.mpccore.repo.models.mapping.toMPCModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import co.touchlab.kermit.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MPCImagesRepoImpl(
    private val remoteApi: ImagesApi,
    private val localStore: MPCLocal,
    private val imageProcessor: ImageTransformer,
    private val coroutineDispatcher: CoroutineDispatcher,
) : MPCImagesRepo {

    /**
     * Guards every read and write of pendingJobs, since syncImage can run on several coroutines at
     * once.
     */
    private val mutex = Mutex()

    private val pendingJobs = mutableMapOf<String, Job>()

    override suspend fun saveImage(bytes: ByteArray): MPCImage {
        val transformedImage = imageProcessor.transform(bytes)

        return remoteApi.saveImage(transformedImage).toMPCModel()
    }

    override suspend fun syncImage(image: MPCImage) {
        val fileName = "${image.id}.png"

        // A file that is already saved ends the sync before any lookup of pending jobs.
        if (localStore.exists(fileName)) {
            return
        }

        var pendingJob: Job? = null

        mutex.withLock {
            pendingJob = pendingJobs[image.id]
        }

        val existingJob = pendingJob

        if (existingJob != null) {
            existingJob.join()
        } else {
            val newJob =
                CoroutineScope(coroutineDispatcher).launch(start = CoroutineStart.LAZY) {
                    try {
                        val imageBytes = downloadImage(image.urlLarge, image.authenticationRequired)

                        localStore.saveImage(
                            name = fileName,
                            bytes = imageBytes
                        )
                    } catch (error: Exception) {
                        Logger.w(error) { "Error downloading the image: ${image.urlLarge}" }
                    }
                }

            var alreadyQueued = false

            // The check and the insert happen under one lock, so only one job per id gets
            // registered.
            mutex.withLock {
                alreadyQueued = pendingJobs.containsKey(image.id)
                if (!alreadyQueued) {
                    pendingJobs[image.id] = newJob
                }
            }

            if (!alreadyQueued) {
                newJob.join()
            } else {
                // Another caller registered a download meanwhile: drop the unstarted job and wait for theirs
                newJob.cancelAndJoin()

                mutex.withLock {
                    pendingJob = pendingJobs[image.id]
                }

                // This is null when the other download already finished and removed its entry, and
                // then there is nothing to wait for.
                pendingJob?.join()
            }
        }

        // Every path except the early return reaches this point after its wait has ended.
        mutex.withLock {
            pendingJobs.remove(image.id)
        }
    }

    override fun syncAndPersistCatalogElementImages(catalogElement: MPCCatalogElement) {
        // The new scope is not awaited, so the caller returns before any image is synced, and the
        // front and back images are then synced one after the other.
        CoroutineScope(coroutineDispatcher).launch {
            when (catalogElement) {
                is MPCCard -> {
                    catalogElement.getFrontImage()?.toMPCModel()?.let { image ->
                        syncImage(image)
                    }

                    catalogElement.getBackImage()?.toMPCModel()?.let { image ->
                        syncImage(image)
                    }
                }

                is MPCInsurance -> {
                    catalogElement.getFrontImage()?.toMPCModel()?.let { image ->
                        syncImage(image)
                    }

                    catalogElement.getBackImage()?.toMPCModel()?.let { image ->
                        syncImage(image)
                    }
                }
            }
        }
    }

    private suspend fun downloadImage(uri: String, authenticated: Boolean): ByteArray {
        // Example: "/img/abcdef/x1" matches "/abcdef/", and the index after that match's last
        // character starts the id "x1".
        return if (authenticated) {
            // The id is everything after the first "/xxxxxx/" path segment
            val shortId =
                Regex("/[a-z]{6}/")
                    .find(uri)
                    ?.range
                    ?.last
                    ?.plus(1)
                    ?.let { uri.substring(it, uri.length) }
                    ?: ""

            remoteApi.getImage(shortId)
        } else {
            remoteApi.getPublicImage(uri)
        }
    }

}
