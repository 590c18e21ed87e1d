/*
 * Gives KeyboardPaddingListener the window's decor view and the content view to pad; the listener
 * is created together with this object. ValidationType also maps each field kind to the InputType
 * flags for its keyboard.
 */
package at.calnoren.utils

import android.app.Activity
import android.text.InputType
import android.view.View

/**
 * Keeps a form above the on-screen keyboard: while it is open, the form gets bottom padding of
 * the height it covers. Add layoutListener to view's tree observer.
 */
class FormFields(activity: Activity, content: View) {
    @JvmField
    val rootView: View = activity.window.decorView

    /** The view that is padded. */
    @JvmField
    val leftPadding: View = content

    val view: View
        get() = rootView

    /**
     * Created with this object part-way through construction. Kotlin runs initializers in order,
     * so rootView and leftPadding are already set at this point.
     */
    val layoutListener = KeyboardPaddingListener(this)

    /** What the text of a field is checked against, with the keyboard it asks for. */
    enum class ValidationType(val code: Int) {
        // code is an InputType bit mask; EMAIL combines the text class with the email address
        // variation.
        DEFAULT(InputType.TYPE_CLASS_TEXT),
        EMAIL(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
        PHONE(InputType.TYPE_CLASS_PHONE),
    }
}

/**
 * Another name for FormFields.
 */
typealias KeyboardObserver = FormFields
