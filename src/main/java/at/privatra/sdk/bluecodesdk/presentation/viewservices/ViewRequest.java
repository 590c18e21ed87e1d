package at.privatra.sdk.bluecodesdk.presentation.viewservices;

import kotlinx.coroutines.flow.d1;

public interface ViewRequest<TModel> {
    /**
     * Delivers the models that ViewRequestImpl.raise emits.
     */
    d1<TModel> getNotifications();
}
