/*
 * Keeps one static value, built once by kotlin.j.b from ProvidersFactory(0), the createGs1Value
 * branch.
 */
package at.calnoren.mpccore.remote.di;

import kotlin.r;

public final class DefaultsHolder {
    public static final r instance = kotlin.j.b(new ProvidersFactory(0));
}
