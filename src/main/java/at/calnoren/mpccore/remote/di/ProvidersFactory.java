/*
 * Function0 whose invoke picks a value by the id fixed at construction. Id 0 returns
 * createGs1Value, which hands a Gs1LambdaFunction with id 1 to r0.d. Any other id returns
 * ItemDto.createDefault(). Each call computes its value anew rather than caching it.
 */
package at.calnoren.mpccore.remote.di;

import at.calnoren.mpccore.barcode.gs1.Gs1LambdaFunction;
import at.calnoren.mpccore.remote.dto.ItemDto;

import com.google.android.gms.measurement.internal.r0;

import kotlin.jvm.functions.Function0;

public final class ProvidersFactory implements Function0 {
    public final int id;

    public ProvidersFactory(int id) {
        this.id = id;
    }

    public final Object createGs1Value() {
        return r0.d(new Gs1LambdaFunction(1));
    }

    public final Object createItemDtoValue() {
        return ItemDto.createDefault();
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return createGs1Value();
            default:
                return createItemDtoValue();
        }
    }
}
