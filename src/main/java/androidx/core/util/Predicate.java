/*
 * Defines a one-method test on values of T; default methods combine predicates by wrapping this
 * one in new lambdas, and static methods build equality and negation predicates.
 */
package androidx.core.util;

import android.annotation.SuppressLint;

import androidx.core.content.o;

import java.util.Objects;

@SuppressLint("UnknownNullness")
public interface Predicate<T> {
    /** Returns whether the given object is null. */
    static boolean e(Object object) {
        return Objects.isNull(object);
    }

    @SuppressLint("MissingNullability")
    static <T> Predicate<T> isEqual(@SuppressLint("MissingNullability") Object equalToValue) {
        // A null value takes a separate path, so equals is never called on null.
        if (equalToValue == null) {
            return new o(1);
        }
        return object -> equalToValue.equals(object);
    }

    @SuppressLint("MissingNullability")
    static <T> Predicate<T> not(@SuppressLint("MissingNullability") Predicate<? super T> target) {
        // Throws NullPointerException for a null target, then reuses the target's own negate.
        return (Predicate) Objects.requireNonNull(target).negate();
    }

    boolean test(T t);

    @SuppressLint("MissingNullability")
    default Predicate<T> and(@SuppressLint("MissingNullability") Predicate<? super T> other) {
        Objects.requireNonNull(other);
        // other runs only when this predicate returns true.
        return (T t) -> test(t) && other.test(t);
    }

    @SuppressLint("MissingNullability")
    default Predicate<T> negate() {
        return (T t) -> !test(t);
    }

    @SuppressLint("MissingNullability")
    default Predicate<T> or(@SuppressLint("MissingNullability") Predicate<? super T> other) {
        Objects.requireNonNull(other);
        // other runs only when this predicate returns false.
        return (T t) -> test(t) || other.test(t);
    }
}
