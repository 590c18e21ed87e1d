/*
 * Helpers that bring the card tests to a loaded home screen and click through it by the text on
 * screen. home starts the app up to the consent screen, lets the test put the user's elements on
 * the backend, accepts the consent and waits for HomeActivity. list, openFirst and click then work
 * on the running activities. user is the newest backend user, the one whose elements the tests
 * seed and check.
 */
package at.calnoren.gui.activity.card

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import at.calnoren.mobilepocket.R
import stubserver.User

/** The home screen after a first start, for the card and insurance screens' tests. */
object CardScreens {
    /**
     * Home after a first start; [seed] puts the user's elements on the backend before the consent
     * is accepted, and with [rows] > 0 home is awaited until its list shows that many rows.
     */
    fun home(rows: Int = 0, seed: (User) -> Unit = {}): Activity {
        val consent = StartScreen.run { it is TacGdprConsentActivity }
        // user() is read only once the consent screen is up. Seeding before the consent is
        // accepted means home's first load already includes the seeded elements.
        seed(user())
        StartScreen.acceptConsent(consent)
        // With rows = 0 any HomeActivity counts. With rows = 2 the list must exist and have
        // exactly two children; a missing list gives null, which never equals rows.
        return StartScreen.follow(consent) { it is HomeActivity && (rows == 0 || list(it)?.childCount == rows) }
    }

    /** Home's list of cards and insurances. */
    fun list(home: Activity): RecyclerView? = home.findViewById(R.id.catalog_element_list)

    /** Opens the element of the list's first row (its image is the row's click target). */
    fun openFirst(home: Activity) = (list(home)!!.getChildAt(0) as ViewGroup).touchables.single().performClick()

    /** Clicks the view that shows [text] (or the first clickable view around it). */
    fun click(activity: Activity, text: String) = click(activity.window.decorView, text) { StartScreen.describe(activity) }

    /** Clicks the view under [root] that shows [text] (a dialog's, say). */
    fun click(root: View, text: String, where: () -> String = { "" }) {
        // where() builds the error message only on a miss, for example the activity's describe
        // text.
        var view: View = find(root, text) ?: error(where())
        // Climbs to the nearest clickable ancestor, so a label inside a clickable row clicks the
        // row.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    /**
     * Matches are exact and found depth-first. Views that are not shown are skipped, so a hidden
     * copy of a label is passed over.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * last() throws when the backend has no users.
     */
    fun user(): User = StartScreen.backend.users.values.last()
}
