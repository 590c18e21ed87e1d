package at.calnoren.gui.activity.card

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import stubserver.User

/** The home screen after a first start, for the card and insurance screens' tests. */
object CardScreens {
    fun home(): Activity {
        val consent = StartScreen.run { it is TacGdprConsentActivity }
        StartScreen.acceptConsent(consent)
        return StartScreen.follow(consent) { it is HomeActivity }
    }

    /** Clicks the view that shows [text] (or the first clickable view around it). */
    fun click(activity: Activity, text: String) {
        var view: View = find(activity.window.decorView, text) ?: error(StartScreen.describe(activity))
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    fun user(): User = StartScreen.backend.users.values.last()
}
