/*
 * Function0 whose kind selects both the target's type and the action. Kind 0 tracks a
 * CardScreenEvent on an EditBarcodeViewModel, then navigates to its navigationTarget. Kinds 1 and
 * 2 pass a Scan2CollectActivity or an InsuranceDetailsFragment to m.c. Any other kind calls b() on
 * the first element of a List of n.
 */
package at.calnoren.gui.activity.card.createedit.editbarcode;

import at.calnoren.gui.activity.card.detail.scan2collect.Scan2CollectActivity;
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsFragment;
import at.calnoren.mpanalytics.events.card.CardScreenEvent;

import coil.util.m;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.n;

public final class EditBarcodeThunk implements Function0 {
    public final int kind;
    public final Object target;

    public EditBarcodeThunk(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        if (i == 0) {
            EditBarcodeViewModel viewModel = (EditBarcodeViewModel) obj;
            // The event is sent before navigate is called, using the view model's
            // analyticsPayload.
            viewModel.analyticsSink.track(new CardScreenEvent(viewModel.analyticsPayload));
            viewModel.navigationSink.navigate(viewModel.navigationTarget);
            return Unit.INSTANCE;
        }
        if (i == 1) {
            // Ensures Scan2CollectActivity is initialized.
            int stable = Scan2CollectActivity.$stable;
            return m.c((Scan2CollectActivity) obj);
        }
        if (i != 2) {
            // The list must hold at least one element, or get(0) throws IndexOutOfBoundsException.
            return ((n) ((List) obj).get(0)).b();
        }
        return m.c((InsuranceDetailsFragment) obj);
    }
}
