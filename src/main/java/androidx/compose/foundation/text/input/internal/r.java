package androidx.compose.foundation.text.input.internal;

public final class r {
    public static void c() { }
    public static void e() { }
}
