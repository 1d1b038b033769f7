/*
 * Readable and writable value state that also supplies areEquivalent for comparing two values.
 */
package com;

public interface EquatableMutableState<T> extends ValueState<T>, MutationPolicy<T> {
    boolean areEquivalent(T t, T t2);

    @Override
    T getValue();

    void setValue(T t);
}
