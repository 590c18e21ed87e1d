/*
 * Declares two no-argument static methods, both with empty bodies, so calls to them do nothing.
 */
package androidx.compose.foundation.text.input.internal;

public final class x {
    public static void c() { }
    public static void e() { }
}
