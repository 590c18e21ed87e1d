/*
 * Wraps a single POST to the in-app notification acknowledgement endpoint as a Kotlin no-argument
 * function, using the REST client's config and the given parameters; a null response becomes an
 * empty string.
 */
package at.privatra.sdk.token;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class AcknowledgementRequestCall implements Function0<String>
{

    public final BCTokenRestApi tokenClient;
    public final LinkedHashMap<String, Object> requestParams;

    public AcknowledgementRequestCall(BCTokenRestApi tokenClient, LinkedHashMap<String, Object> requestParams)
    {
        this.tokenClient = tokenClient;
        this.requestParams = requestParams;
    }

    @NonNull
    @Override
    public String invoke()
    {
        try {
            String response = BCTokenHttpsClientExtensionKt.executePostRequest(
                tokenClient.config,
                "wallet/in_app_notification/acknowledgement",
                null,
                requestParams
            );

            return response != null ? response : "";

        } catch (Throwable e) {
            // rethrow unchanged, checked exceptions included
            throw AcknowledgementRequestCall.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as-is even when it is checked;
     * the RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
