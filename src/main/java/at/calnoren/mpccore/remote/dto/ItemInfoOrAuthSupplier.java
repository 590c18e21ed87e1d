/*
 * Kotlin no-argument function that returns the item info creation timestamp serializer for
 * selector 0, and otherwise a new io.ktor.client.plugins.auth.a instance.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class ItemInfoOrAuthSupplier implements Function0<Object> {

    public final int selector;

    public ItemInfoOrAuthSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return ItemInfoDto.creationTimestampSerializer();
            }
            default: {
                // Every non-zero selector gets a new instance on each call.
                return new io.ktor.client.plugins.auth.a();
            }
        }
    }
}
