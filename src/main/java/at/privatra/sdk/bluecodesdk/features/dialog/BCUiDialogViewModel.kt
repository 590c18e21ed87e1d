/*
 * Holds the dialog model for the fragment and exposes its fields through read-only getters that
 * read the model on each access.
 */
package at.privatra.sdk.bluecodesdk.features.dialog

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationRequest

internal class BCUiDialogViewModel(context: Application) : ViewModel() {

    /**
     * Must be assigned before any getter below is read, otherwise access throws because the
     * property is lateinit.
     */
    lateinit var dialogModel: BCUiDialogModel

    val navigationRequest: ViewRequest<NavigationRequest> = ViewRequestImpl()

    val title: String?
        get() = dialogModel.title

    val limitIconSize: Boolean
        get() = dialogModel.limitIconSize

    // The icon resource is read, but no drawable is resolved from it.
    val icon: Drawable?
        get() {
            dialogModel.iconRes
            return null
        }

    val message: String?
        get() = dialogModel.message

    /**
     * A null action list becomes an empty list, so the fragment can iterate without a null check.
     */
    val buttons: List<BCUiDialogModel.ActionModel>
        get() = dialogModel.actions ?: listOf()
}
