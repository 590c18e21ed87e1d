/*
 * Keeps one static value, built once at class initialization by kotlin.j.b from LazyProvider(1).
 */
package at.calnoren.mpccore.local.di;

import at.privatra.sdk.bluecodesdk.injection.LazyProvider;

public final class LazyHolder {
    public static final kotlin.r instance = kotlin.j.b(new LazyProvider(1));
}
