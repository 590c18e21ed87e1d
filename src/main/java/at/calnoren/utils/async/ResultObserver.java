/*
 * An empty generic class with no fields or methods.
 */
package at.calnoren.utils.async;

public final class ResultObserver<T> {
}
