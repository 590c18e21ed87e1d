/*
 * Kind-switched Function0 with three bodies. Kind 0 runs the page-loaded steps of an
 * AlipayWebView, kind 1 resolves the file behind the app_preferences DataStore using a Koin
 * scope's Android context, and any other kind opens the home screen.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay;

import androidx.datastore.preferences.PreferenceDataStoreFile;

import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlipayPageLoadAction implements Function0 {
    public final int kind;
    public final Object target;

    public AlipayPageLoadAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                AlipayWebView alipayWebView = (AlipayWebView) obj;
                int i = AlipayWebView.DEFAULT_STYLE_ATTR;
                // Language and theme are sent before the onPageLoaded hook, so by the time the
                // hook runs the page has been sent both.
                alipayWebView.sendLanguage();
                alipayWebView.sendTheme();
                Function0<Unit> onPageLoaded = alipayWebView.getOnPageLoaded();
                // The hook is optional; when none is set it is skipped and Unit is still returned.
                if (onPageLoaded != null) {
                    onPageLoaded.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                // androidContext needs an Android context registered in Koin. The name determines
                // the file under the context's DataStore directory, so changing it would point at
                // a new, empty store.
                return PreferenceDataStoreFile.preferencesDataStoreFile(org.koin.android.ext.koin.ModuleExtKt.androidContext((org.koin.core.scope.Scope) obj), "app_preferences");
            default:
                UrlSchemeActivity urlSchemeActivity = (UrlSchemeActivity) obj;
                urlSchemeActivity.openHome();
                return Unit.INSTANCE;
        }
    }
}
