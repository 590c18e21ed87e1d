/*
 * Gives views a read-only stream of models and leaves emitting to the owner.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices

import kotlinx.coroutines.flow.SharedFlow

interface ViewRequest<TModel> {
    /**
     * Delivers the models that ViewRequestImpl.raise emits.
     */
    val notifications: SharedFlow<TModel>
}
