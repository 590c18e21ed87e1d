/*
 * Kind-switched Function0 that returns a value for each kind. Kind 0 parses its string target into
 * a Uri, kind 1 builds a result from the VAS fragment's opened-from-main-VAS flag, and any other
 * kind returns the DataStore file for Firebase session data under the given Context.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;

import androidx.datastore.DataStoreFile;

import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewFragmentImpl;

import coil.util.m;

import com.google.firebase.sessions.r;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class AlipayUriAction implements Function0 {
    public final int kind;
    public final Object target;

    public AlipayUriAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                String uri = ((String) obj);
                AlipayWebViewClient.Companion companion = AlipayWebViewClient.Companion;
                // Uri.parse does not validate, so a malformed string still yields a Uri, while a
                // null target throws.
                return Uri.parse(uri);
            case 1:
                VasWebViewFragmentImpl.Companion companion2 = VasWebViewFragmentImpl.Companion;
                BaseBundle arguments = ((VasWebViewFragmentImpl) obj).getArguments();
                // Stays false when the fragment has no arguments bundle, and getBoolean also gives
                // false when the key is missing.
                boolean openedFromMainVas = false;
                if (arguments != null) {
                    openedFromMainVas = arguments.getBoolean("EXTRA_OPENED_FROM_MAIN_VAS");
                }
                return m.c(openedFromMainVas);
            default:
                // The relative path places the file in a firebaseSessions subfolder of the
                // context's DataStore directory.
                File file = DataStoreFile.dataStoreFile((Context) obj, "firebaseSessions/sessionDataStore.data");
                r.b(file);
                return file;
        }
    }
}
