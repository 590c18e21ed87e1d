/*
 * A no-argument function whose result is chosen by the $arity selector: 0 returns Unit, 1 returns
 * the serializer from ItemDto.Importance.createSerializer, and any other value returns a new
 * instance from the Ktor client auth plugin package.
 */
package at.calnoren.gui.activity.card.detail.fragments;

import at.calnoren.mpccore.remote.dto.ItemDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Located in the at.calnoren.gui.activity.card.detail.fragments
 */
public final class ProviderFunction implements Function0 {
    public final int $arity;

    public ProviderFunction(int i) {
        this.$arity = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$arity) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return ItemDto.Importance.createSerializer();
            default:
                return new io.ktor.client.plugins.auth.a();
        }
    }
}
