/*
 * Function0 with four actions chosen by kind. Kind 0 runs a VAS web view's page-loaded steps. Kind
 * 1 tracks an insurance detail page view and starts the share coroutine. Kind 2 runs a wrapped
 * Function0. Any other kind turns the "Content-Type" entry of a coil.network.a's f field into an
 * OkHttp MediaType. All but the last return Unit.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

import androidx.lifecycle.ViewModelKt;

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebView;
import at.privatra.sdk.bluecodesdk.features.webview.common.ViewContextType;
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsViewModel;
import at.calnoren.gui.activity.insurance.detail.ShareCellClickedContinuation;
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance;
import at.calnoren.mpanalytics.PageView;

import kotlin.Unit;

import okhttp3.MediaType;

public final class VasWebViewPageLoadFunction implements kotlin.jvm.functions.Function0 {
    // Selects which action invoke() performs.
    public final int kind;
    public final Object target;

    public VasWebViewPageLoadFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CommonWebView webView = (VasWebView) this.target;
                int i = VasWebView.NO_FLAGS;
                // Language, theme and the VAS view context type are all sent to the page before
                // the onPageLoaded hook runs, so the hook runs after the page has received all
                // three.
                webView.sendLanguage();
                webView.sendTheme();
                webView.sendViewContextType(ViewContextType.VAS);
                kotlin.jvm.functions.Function0<Unit> onPageLoaded = webView.getOnPageLoaded();
                if (onPageLoaded != null) {
                    onPageLoaded.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                InsuranceDetailsViewModel viewModel = (InsuranceDetailsViewModel) this.target;
                // _insuranceState must hold a non-null MPCInsurance here, or the cast or
                // dereference fails before anything is tracked. The insurance type's public id
                // labels the page view.
                viewModel.catalogRepository.track(new PageView.InsuranceDetail(((MPCInsurance) viewModel._insuranceState.getValue()).getInsuranceType().getPublicId()));
                kotlinx.coroutines.g.c(ViewModelKt.getViewModelScope(viewModel), null, null, new ShareCellClickedContinuation(viewModel, null), 3);
                return Unit.INSTANCE;
            case 2:
                ((kotlin.jvm.functions.Function0) this.target).invoke();
                return Unit.INSTANCE;
            default:
                // Returns null when the header is absent; MediaType parsing also yields null for a
                // malformed value. For example, "text/html; charset=utf-8" parses to type text and
                // subtype html.
                String str = ((coil.network.a) this.target).f.get("Content-Type");
                if (str != null) {
                    return MediaType.Companion.parse(str);
                }
                return null;
        }
    }
}
