/*
 * Hands DataChangeWearListenerService a mocked data event and checks that the phone opens the card
 * the event names. The test first creates a card through the callback of CardScreens.home. It then
 * passes one TYPE_CHANGED event at the activity id path, whose DataMap carries the card id.
 * Finally it follows the activity the service started until the card detail screen shows the
 * card's barcode.
 */
package at.calnoren.wear

import android.net.Uri
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataMap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.doReturn
import org.mockito.Mockito.mock
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.createCard
import stubserver.j
import stubserver.str

/** The phone's listener for the watch's data items, as the wearable data layer hands them over. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class WearListenerTest {
    /** The data layer's buffer of one changed item at [path] holding [data]. */
    private fun changed(path: String, data: DataMap): DataEventBuffer {
        // doReturn().when() stubbing is used for every getter, so no real method of the mocks is
        // called while stubbing.
        val item = mock(DataItem::class.java)
        // The given path is appended after the node part of the URI; the DataMap travels as the
        // item's bytes.
        doReturn(Uri.parse("wear://watch-node$path")).`when`(item).uri
        doReturn(data.toByteArray()).`when`(item).data
        doReturn(emptyMap<String, Any>()).`when`(item).assets
        // freeze() returns the same mock, so a frozen copy keeps every stubbed value.
        doReturn(item).`when`(item).freeze()
        val event = mock(DataEvent::class.java)
        doReturn(DataEvent.TYPE_CHANGED).`when`(event).type
        doReturn(item).`when`(event).dataItem
        doReturn(event).`when`(event).freeze()
        val buffer = mock(DataEventBuffer::class.java)
        // The same iterator instance is returned on every call, so the buffer can be walked only
        // once.
        doReturn(mutableListOf(event).iterator()).`when`(buffer).iterator()
        return buffer
    }

    @Test
    fun watchOpensTheCardItAsksFor() {
        var cardId = ""
        // The callback gets the home screen's user and records the new card's public id, which
        // must be set before onDataChanged below.
        val home = CardScreens.home(1) { cardId = StartScreen.backend.createCard(it, j("cardTypePublicId" to "ct-north", "barcodeNumber" to "4711")).str("publicId")!! }
        val service = Robolectric.buildService(DataChangeWearListenerService::class.java).create().get()
        service.onDataChanged(changed("/mobilePocket/activityId", DataMap().apply { putString("at.calnoren.mobilepocket.activityId", cardId) }))

        // Follows the intent the service started, until a CardDetailActivity shows the barcode
        // "4711".
        StartScreen.run(shadowOf(home.application).nextStartedActivity) { it is CardDetailActivity && "4711" in StartScreen.describe(it) }
            .let { assertTrue(StartScreen.describe(it), "4711" in StartScreen.describe(it)) }
    }
}
