/*
 * Checks that a card image held in the core's local store reaches a Coil image loader built with
 * addImageSourceComponents. A reflection proxy implements MPCLocal and answers only exists and
 * getImage, recording each name it is asked for; any other method throws. A Koin override puts the
 * proxy into repoKoinApp. A request for ImageSource.CatalogElementImage then runs on Unconfined
 * dispatchers inside runBlocking. The test expects an 8 by 5 bitmap and exactly two lookups of the
 * same file name.
 */
package at.calnoren.common.image

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import org.robolectric.RuntimeEnvironment
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.repo.di.repoKoinApp
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A card image stored by the core loads through the image loader's mappers and fetcher. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardImageLoadingTest {
    @Test
    fun storedCardImageLoads() {
        val context = RuntimeEnvironment.getApplication()
        // Encodes an 8 by 5 bitmap as PNG, so the decoded result can be compared against those
        // sizes at the end.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Collects, in call order, every file name the loader passes to the store.
        val asked = mutableListOf<String>()
        // The core's local store holds the image under "<id>.png".
        val local = Proxy.newProxyInstance(MPCLocal::class.java.classLoader, arrayOf(MPCLocal::class.java)) { _, method, args ->
            when (method.name) {
                "exists" -> { asked += args[0] as String; true }
                "getImage" -> { asked += args[0] as String; png }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as MPCLocal
        // allowOverride lets this definition replace an MPCLocal already registered in the core's
        // Koin app instead of failing.
        repoKoinApp.koin.loadModules(listOf(module { single<MPCLocal> { local } }), allowOverride = true)

        // Unconfined dispatchers keep the fetch and decode on the thread that calls execute.
        val loader = ImageLoader.Builder(context)
            .components { addImageSourceComponents(context) }
            .dispatcher(Dispatchers.Unconfined)
            .build()
        // The id front1 is looked up as front1.png, and the 8 and 5 match the PNG written above.
        val image = MPCCatalogElementImage("front1", 8, 5, "FF0000", "", "", "", false)
        val request = ImageRequest.Builder(context)
            .data(ImageSource.CatalogElementImage(image))
            .interceptorDispatcher(Dispatchers.Unconfined)
            .allowHardware(false)
            .build()

        val result = runBlocking { loader.execute(request) }

        // The result's text is the failure message, so an error result shows its cause.
        assertTrue("$result", result is SuccessResult)
        val bitmap = ((result as SuccessResult).drawable as BitmapDrawable).bitmap
        assertEquals(8, bitmap.width)
        assertEquals(5, bitmap.height)
        // One call to exists and one to getImage, both under the id plus .png.
        assertEquals(listOf("front1.png", "front1.png"), asked)
    }
}
