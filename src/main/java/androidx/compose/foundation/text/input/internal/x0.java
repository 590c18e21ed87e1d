/*
 * Builds a web source registration request builder from a list and a top-origin URI, and a calling
 * app info from package name, signing info and origin.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.WebSourceRegistrationRequest;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.service.credentials.CallingAppInfo;

import java.util.List;

public final class x0 {
    /**
     * The list is expected to hold web source params, such as those made from q0's builder.
     */
    public static WebSourceRegistrationRequest.Builder c(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static CallingAppInfo e(String packageName, SigningInfo signingInfo, String origin) {
        return new CallingAppInfo(packageName, signingInfo, origin);
    }
}
