package at.privatra.sdk.bluecodesdk.business.token;

import at.privatra.sdk.bluecodesdk.business.models.BCUiInvalidUrlError;
import at.privatra.sdk.bluecodesdk.business.models.WebPageType;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.h;

public interface WebRepository {
    h<String> getCurrentCardId();

    /**
     * These are suspend calls. The Object is the URL string or the suspension marker, and invalid
     * URLs raise BCUiInvalidUrlError.
     */
    Object getOverlayUrl(WebPageType webPageType, Continuation<? super String> continuation) throws BCUiInvalidUrlError;

    Object getUrl(WebPageType webPageType, Continuation<? super String> continuation) throws BCUiInvalidUrlError;
}
