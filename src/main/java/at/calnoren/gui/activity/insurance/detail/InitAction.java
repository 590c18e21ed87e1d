package at.calnoren.gui.activity.insurance.detail;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InitAction implements Function0 {
    // Selects which of the merged actions runs.
    public final int variant;

    public InitAction(int i) {
        this.variant = i;
    }

    /**
     * 0 returns Unit, the action of a dialog button that only closes the dialog.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (this.variant == 0) {
            return Unit.INSTANCE;
        }
        throw new IllegalArgumentException("variant " + this.variant);
    }
}
