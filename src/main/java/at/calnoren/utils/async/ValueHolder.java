/*
 * Wraps one value, which may be null, in an immutable holder.
 */
package at.calnoren.utils.async;

public final class ValueHolder<T> {
    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
