/*
 * Starts an email to the contact's single address through MailUtils, with empty strings for the
 * last two arguments. contact and email must be non-null.
 */
package at.calnoren.gui.activity.card.detail

import android.view.View
import at.calnoren.utils.MailUtils

class SendEmailClickListener(
    private val activity: CardContactActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        MailUtils.sendEmail(
            activity,
            arrayOf(activity.contact!!.email!!),
            "",
            ""
        )
    }
}
