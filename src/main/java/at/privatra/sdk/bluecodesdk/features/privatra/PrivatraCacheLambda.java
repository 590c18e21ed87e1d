/*
 * Holds four zero-argument actions chosen by kind and applied to target. They return m.c for a
 * privatra fragment, parse a UTC string to milliseconds, collapse the card details state, or by
 * default build or reuse a disk cache for an image loader builder. The default branch keeps its
 * result in the static n.b, so later calls return that same instance whichever builder's context
 * they are given.
 */
package at.privatra.sdk.bluecodesdk.features.privatra;

import android.content.Context;
import android.graphics.Bitmap;

import at.privatra.sdk.bluecodesdk.rust.dtos.CardDtoKt;
import at.calnoren.gui.activity.card.detail.fragments.CardDetailsFragment;

import coil.util.i;
import coil.util.m;
import coil.util.n;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okio.y;

/**
 * Runs one of several lambda bodies, selected by {@code kind}, on {@code target}.
 */
public final class PrivatraCacheLambda implements Function0 {
    public final int kind;
    public final Object target;

    public PrivatraCacheLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0, 1 or 2 takes the disk cache branch.
        switch (this.kind) {
            case 0:
                BCUiPrivatraFragmentImpl.Companion companion = BCUiPrivatraFragmentImpl.Companion;
                return m.c((BCUiPrivatraFragmentImpl) this.target);
            case 1:
                return CardDtoKt.parseUtcToMillis((String) this.target);
            case 2:
                ((CardDetailsFragment) this.target).getBinding().state.setCollapsed(true);
                return Unit.INSTANCE;
            default:
                coil.d.a loaderBuilder = (coil.d.a) this.target;
                n lock = n.a;
                Context context = loaderBuilder.a;
                // Creates the shared disk cache once, under the lock
                synchronized (lock) {
                    coil.disk.e diskCache = n.b;
                    // The null check and the assignment happen inside the same synchronized block,
                    // so two threads cannot both see null and build separate caches.
                    if (diskCache == null) {
                        coil.disk.a.a_2 builder = new coil.disk.a.a_2();
                        Bitmap.Config[] configs = i.a_4;
                        // The cache directory is created if absent. A null cache dir throws
                        // IllegalStateException and leaves n.b null, so the next call tries again.
                        File cacheDir = context.getCacheDir();
                        if (cacheDir != null) {
                            cacheDir.mkdirs();
                            File directory = kotlin.io.c.d(cacheDir);
                            String separator = y.b;
                            builder.a = y.a.b(directory);
                            diskCache = builder.a();
                            n.b = diskCache;
                        } else {
                            throw new IllegalStateException("cacheDir == null");
                        }
                    }
                    return diskCache;
                }
        }
    }
}
