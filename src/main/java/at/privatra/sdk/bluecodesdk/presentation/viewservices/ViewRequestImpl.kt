/*
 * Backs ViewRequest with one shared flow, which observers read while the emitting side keeps
 * raise.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices

import kotlinx.coroutines.flow.MutableSharedFlow

class ViewRequestImpl<TModel> : ViewRequest<TModel> {
    // No replay and no buffer: raise suspends until every subscriber has taken the model.
    override val notifications = MutableSharedFlow<TModel>()

    /**
     * Emits the model for subscribers.
     */
    suspend fun raise(model: TModel) {
        // With no subscriber, emit returns at once and the model is dropped.
        notifications.emit(model)
    }
}
