package at.calnoren.gui.activity.insurance.detail;

import at.calnoren.mpccore.remote.dto.BarcodePreviewDto;
import at.calnoren.mpccore.remote.dto.SecurityExtensionDescriptionDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InitAction implements Function0 {
    // Selects which of the merged actions runs.
    public final int variant;

    public InitAction(int i) {
        this.variant = i;
    }

    /**
     * 0 returns Unit and 1 returns the barcode preview type serializer. Every other value,
     * including negative ones, falls through to the auth type serializer.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return BarcodePreviewDto.typeSerializer();
            default:
                return SecurityExtensionDescriptionDto.AuthType.enumSerializer();
        }
    }
}
