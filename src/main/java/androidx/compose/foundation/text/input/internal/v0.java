/*
 * Declares a no-argument static method with an empty body, so calling it has no effect.
 */
package androidx.compose.foundation.text.input.internal;

public final class v0 {
    public static void e() { }
}
