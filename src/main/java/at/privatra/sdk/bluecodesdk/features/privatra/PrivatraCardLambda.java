/*
 * Packs six zero-argument actions behind one Function0, with kind choosing the branch and target
 * supplying the object it acts on. The branches return m.c for a privatra fragment or an
 * edit-barcode activity, expand the card details state, invoke a callback that may be null, or
 * build a memory cache from a loader builder's field a. By default they return field e of the
 * target.
 */
package at.privatra.sdk.bluecodesdk.features.privatra;

import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeActivity;
import at.calnoren.gui.activity.card.detail.fragments.CardDetailsFragment;

import coil.memory.MemoryCache;
import coil.util.m;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of several lambda bodies, selected by {@code kind}, on {@code target}.
 */
public final class PrivatraCardLambda implements Function0 {
    public final int kind;
    public final Object target;

    public PrivatraCardLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                BCUiPrivatraFragmentImpl.Companion companion = BCUiPrivatraFragmentImpl.Companion;
                return m.c((BCUiPrivatraFragmentImpl) obj);
            case 1:
                EditBarcodeActivity editBarcodeActivity = (EditBarcodeActivity) obj;
                int stability = EditBarcodeActivity.stability;
                return m.c(editBarcodeActivity);
            case 2:
                ((CardDetailsFragment) obj).getBinding().state.setExpanded(true);
                return Unit.INSTANCE;
            case 3:
                // A null callback is allowed and simply skipped. The branch returns Unit either
                // way and discards the callback's result.
                Function0 function = (Function0) obj;
                if (function != null) {
                    function.invoke();
                }
                return Unit.INSTANCE;
            case 4:
                coil.d.a loaderBuilder = (coil.d.a) obj;
                return new MemoryCache.Builder(loaderBuilder.a).build();
            default:
                return ((com.dynatrace.agent.lifecycle.c) obj).e;
        }
    }
}
