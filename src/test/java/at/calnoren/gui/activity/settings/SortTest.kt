/*
 * Reorders two cards by dragging on the sort screen and checks the order stored on the backend.
 * Setup creates two cards and maps each name to the id the backend returned. The sort screen is
 * switched to the own order and the names of its first two rows are read. A long press and a
 * stepwise drag move the first row below the second. After saving, the backend setting must list
 * the ids in reversed order, joined by commas.
 */
package at.calnoren.gui.activity.settings

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.account.AccountTest
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.settings.sort.SortCatalogElementsActivity
import at.calnoren.mobilepocket.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.createCard
import stubserver.j
import stubserver.str

/** With two cards the settings list offers the sort screen; a card dragged below the other keeps that place on the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class SortTest {
    @Test
    fun draggedCardOrderIsStored() {
        // Filled in the setup lambda, keyed by the name a row shows, so names read from the list
        // map back to ids.
        var ids = mapOf<String, String?>()
        val home = CardScreens.home(2) { user ->
            ids = listOf(Triple("ct-north", "4711", "Northway Driver Card"), Triple("ct-leaf", "4000000000006", "Leaf & Page Club")).associate { (type, number, name) ->
                name to StartScreen.backend.createCard(user, j("cardTypePublicId" to type, "barcodeNumber" to number)).str("publicId")
            }
        }
        val user = CardScreens.user()
        AccountTest.drawer(home, R.id.nav_settings)
        CardScreens.click(home, home.getString(R.string.settings_sort_cards))
        val sort = StartScreen.follow(home) { it is SortCatalogElementsActivity }
        StartScreen.idle()
        val list = sort.requireViewById<RecyclerView>(R.id.recyclerview)
        // the header's second option: the own order instead of the alphabetical one
        (list.getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        StartScreen.idle()
        // Rows 1 and 2 follow the header at index 0; each row's second child is read as its name.
        val names = (1..2).map { ((list.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString() }

        // a long press on the first card, then dragged down below the second one
        val row = list.getChildAt(1)
        val t = SystemClock.uptimeMillis()
        var y = row.top + row.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, y, 0))
        // Advances the main looper past the long-press timeout, so the held touch counts as a long
        // press and starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // Four moves of half a row each carry the touch two row heights down from the first row's
        // middle, past the second row.
        repeat(4) {
            y += row.height / 2f
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10f, y, 0))
            StartScreen.idle(100)
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, y, 0))
        StartScreen.idle()
        shadowOf(sort).clickMenuItem(R.id.menu_sort_catalog_elements_save)
        StartScreen.idle()
        assertEquals(names.reversed().map(ids::getValue).joinToString(","), user.settings["mp_catalog_elements_sort_order"]?.str("value"))
    }
}
