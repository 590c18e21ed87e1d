/*
 * Koin definition function that picks one of two storage-backed objects by index. Index 0 wraps a
 * preferences DataStore in AppDataStoreImpl. Any other index builds MPCImagesRepoImpl from the
 * scope's ImagesApi, MPCLocal and ImageTransformer, running its work on Dispatchers.Default.
 */
package at.calnoren.data.di

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.emptyPreferences

import at.privatra.sdk.bluecodesdk.features.webview.alipay.AlipayPageLoadAction
import at.calnoren.data.storage.AppDataStoreImpl
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.api.images.ImagesApi
import at.calnoren.mpccore.repo.images.ImageTransformer
import at.calnoren.mpccore.repo.images.MPCImagesRepoImpl

import kotlinx.coroutines.Dispatchers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin single definitions, chosen by index
class StorageRepoDefinition(val index: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * At runtime the cast checks only that the object is a zero-argument function; its File return
     * type is unchecked, which is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        when (index) {
            // A corrupted preferences file is replaced with empty preferences instead of failing
            // reads. The file location comes from the produceFile function.
            0 -> AppDataStoreImpl(
                PreferenceDataStoreFactory.create(
                    corruptionHandler = ReplaceFileCorruptionHandler(
                        produceNewData = {
                            emptyPreferences()
                        }
                    ),
                    produceFile = AlipayPageLoadAction(scope, 1) as () -> java.io.File
                )
            )
            else -> MPCImagesRepoImpl(
                scope.get(ImagesApi::class, null, null),
                scope.get(MPCLocal::class, null, null),
                scope.get(ImageTransformer::class, null, null),
                Dispatchers.Default
            )
        }
}
