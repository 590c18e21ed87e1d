/*
 * Kotlin no-argument function that returns the insurance type string list serializer for selector
 * 0 and the static WidgetTypography instance for any other selector.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.widget.ui.theme.WidgetTypography;

import kotlin.jvm.functions.Function0;

public final class InsuranceTypeOrThemeSupplier implements Function0<Object> {

    public final int selector;

    public InsuranceTypeOrThemeSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return InsuranceTypeDto.stringListSerializer();
            }
            default: {
                // The same static INSTANCE object comes back on every call, unlike the branches in
                // this package that allocate.
                return WidgetTypography.INSTANCE;
            }
        }
    }
}
