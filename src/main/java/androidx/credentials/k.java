/*
 * Returns a new, empty builder for a leave-custom-audience request.
 */
package androidx.credentials;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

public final class k {
    public static LeaveCustomAudienceRequest.Builder a() {
        return new LeaveCustomAudienceRequest.Builder();
    }
}
