/*
 * One Function0 type that stands in for three unrelated lambdas, chosen by kind. Kind 0 builds an
 * image memory cache for the application, kind 1 logs a cancel-action analytics event for the
 * barcode edit screen, and any other kind formats the scan activity's CARD_ID intent extra. The
 * target is cast to the type its kind expects, so a mismatched target and kind fails with
 * ClassCastException only when invoke runs.
 */
package at.calnoren.common.image;

import android.app.Activity;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeViewModel;
import at.calnoren.gui.activity.card.detail.scan2collect.Scan2CollectActivity;
import at.calnoren.mpanalytics.PageView;

import coil.memory.MemoryCache;
import coil.util.m;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextualFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public ContextualFunction0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        // Any kind other than 0 or 1, including negative values, takes the default branch.
        switch (kind) {
            case 0:
                MobilePocketApplication application = (MobilePocketApplication) target;
                MemoryCache.Builder builder = new MemoryCache.Builder(application);
                builder.b = 0.25;
                return builder.build();
            case 1:
                EditBarcodeViewModel viewModel = (EditBarcodeViewModel) target;
                viewModel.repository.trackAnalytics(new PageView.Events.AnalyticsEvent(viewModel.analyticsEvent, PageView.Events.AnalyticsEventType.AnalyticsCancelAction.INSTANCE));
                return Unit.INSTANCE;
            default:
                Object[] arguments = new Object[1];
                Activity activity = (Scan2CollectActivity) target;
                int defaultRequestCode = Scan2CollectActivity.defaultRequestCode;
                // getStringExtra yields null when the intent has no CARD_ID extra, and that null
                // is passed on as the single argument.
                arguments[0] = activity.getIntent().getStringExtra("CARD_ID");
                return m.c(arguments);
        }
    }
}
