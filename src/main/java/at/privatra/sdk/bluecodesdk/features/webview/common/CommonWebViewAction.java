/*
 * Kind-switched Function0 with six bodies. They clear a CommonWebView's history, build parameter
 * holders for two activities, track a store finder event, and compute two values from the target.
 * The last branch trims an ArrayList of text lines by removing an empty first entry and an empty
 * last entry.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common;

import at.calnoren.gui.activity.card.detail.CardInfoActivity;
import at.calnoren.gui.activity.card.detail.storefinder.StoreFinderViewModel;
import at.calnoren.gui.activity.settings.country.CountriesActivity;
import at.calnoren.mpanalytics.events.storefinder.StoreFinderEvent;
import at.calnoren.mpanalytics.events.storefinder.StoreFinderSource;

import coil.util.m;

import com.google.android.gms.measurement.internal.f0;
import com.google.firebase.sessions.d0;
import com.google.firebase.sessions.g0;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.b0;
import kotlin.collections.z;
import kotlin.jvm.functions.Function0;

public final class CommonWebViewAction implements Function0 {
    public final int kind;
    public final Object target;

    public CommonWebViewAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                CommonWebView commonWebView = (CommonWebView) obj;
                commonWebView.clearHistory();
                return Unit.INSTANCE;
            case 1:
                Object[] parameters = {(CardInfoActivity) obj};
                int i2 = CardInfoActivity.DEFAULT_VALUE;
                return m.c(parameters);
            case 2:
                StoreFinderViewModel storeFinderViewModel = (StoreFinderViewModel) obj;
                // Records the view model's retailer id together with the default source key, then
                // returns Unit.
                storeFinderViewModel.tracker.track(new StoreFinderEvent(storeFinderViewModel.retailerId, StoreFinderSource.DEFAULT.key));
                return Unit.INSTANCE;
            case 3:
                Object[] parameters2 = {(CountriesActivity) obj};
                int i3 = CountriesActivity.DEFAULT_VALUE;
                return m.c(parameters2);
            case 4:
                return g0.b(((d0) obj).a);
            default:
                ArrayList arrayList = (ArrayList) obj;
                if (arrayList.isEmpty()) {
                    // Returns early because the first-element and last-element lookups below need
                    // at least one element.
                    return b0.a_4;
                }
                // Drops a blank first and a blank last line
                int length = ((CharSequence) z.Q(arrayList)).length() == 0 && arrayList.size() > 1 ? 1 : 0;
                // The start offset needs more than one element, so a lone empty line keeps a start
                // of 0 instead of 1. The elements are cast to CharSequence, so any other element
                // type throws in the length checks.
                return arrayList.subList(length, ((CharSequence) z.X(arrayList)).length() == 0 ? f0.k(arrayList) : 1 + f0.k(arrayList));
        }
    }
}
