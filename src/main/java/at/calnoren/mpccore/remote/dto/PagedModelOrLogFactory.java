/*
 * Kotlin no-argument function with three branches chosen by a fixed selector: the paged
 * collect-points link serializer, an io.ktor.client.plugins.logging.a0 whose wrapped object
 * depends on the runtime, or a static field of kotlinx.serialization.json.w.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class PagedModelOrLogFactory implements Function0<Object> {

    public final int selector;

    public PagedModelOrLogFactory(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return PagedModelCardTypeCollectPointsDto.linkDtoSerializer();
            }
            case 1: {
                // Built first so that every path below can pass it to the a0 constructor, either
                // directly or inside the f wrapper.
                com.airbnb.lottie.model.animatable.e fallbackLogger = new com.airbnb.lottie.model.animatable.e();
                Class androidLogClass;
                try {
                    // Class.forName throws ClassNotFoundException when android.util.Log is absent,
                    // as on a plain JVM, so this probe tells Android apart from other runtimes.
                    androidLogClass = Class.forName("android.util.Log");
                } catch (ClassNotFoundException notAndroid) {
                    // Off Android, the fallback object goes straight into a0, with the same second
                    // argument 3 that every path uses.
                    return new io.ktor.client.plugins.logging.a0(fallbackLogger, 3);
                }
                // Routes through android.util.Log only when SLF4J's logger factory is the helpers fallback
                return !(org.slf4j.d.b().a() instanceof org.slf4j.helpers.e)
                        ? new io.ktor.client.plugins.logging.a0(fallbackLogger, 3)
                        : new io.ktor.client.plugins.logging.a0(new io.ktor.client.plugins.logging.f(androidLogClass, fallbackLogger), 3);
            }
            default: {
                // Any selector other than 0 and 1 returns this static field.
                return kotlinx.serialization.json.w.b_3;
            }
        }
    }
}
