/*
 * A parcelable dialog description. Every field defaults to null or false, so callers name only
 * what they set.
 */
package at.privatra.sdk.bluecodesdk.business.models

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Content of a message dialog: title, message, optional icon and its action buttons.
 */
@Parcelize
data class BCUiDialogModel(
    val title: String? = null,
    val message: String? = null,
    @DrawableRes val iconRes: Int? = null,
    val limitIconSize: Boolean = false,
    val actions: List<ActionModel>? = null
) : Parcelable {

    /**
     * One button; the action is not parcelled, so it runs only on the instance that was built.
     */
    @Parcelize
    data class ActionModel(val title: String, val type: Type = Type.PRIMARY) : Parcelable {
        /**
         * Because it is a var declared in the body, action also takes no part in the data class's
         * equals, hashCode and toString. Two buttons that differ only in their action compare
         * equal.
         */
        @IgnoredOnParcel
        var action: (() -> Unit)? = null

        enum class Type { PRIMARY, ERROR, CANCEL }
    }
}
