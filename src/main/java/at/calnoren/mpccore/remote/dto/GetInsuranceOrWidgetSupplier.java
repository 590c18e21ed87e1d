/*
 * Kotlin no-argument function that returns the get-insurance insurance kind serializer for
 * selector 0 and otherwise a newly constructed Dimensions object.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.widget.ui.utils.Dimensions;

import kotlin.jvm.functions.Function0;

public final class GetInsuranceOrWidgetSupplier implements Function0<Object> {

    public final int selector;

    public GetInsuranceOrWidgetSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return GetInsuranceDto.insuranceKindSerializer();
            }
            default: {
                // A new Dimensions is built on every call for any non-zero selector.
                return new Dimensions();
            }
        }
    }
}
