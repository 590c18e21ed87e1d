/*
 * Adapts a two-argument function into a java.util.Comparator, so sort calls and sorted collections
 * can use it.
 */
package at.calnoren.mpccore.repo.utils;

import at.calnoren.di.DetailDefinition;

import java.util.Comparator;

public final class ComparatorAdapter<T> implements Comparator<T> {

    public final DetailDefinition comparison;

    public ComparatorAdapter(DetailDefinition comparison) {
        this.comparison = comparison;
    }

    @Override
    public final int compare(T l, T r) {
        // The function's result must be a Number, and the sign of its int value decides the order.
        return ((Number) comparison.invoke(l, r)).intValue();
    }
}
