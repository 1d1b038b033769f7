/*
 * Gives back a memoizing form of a supplier. One that already has either memoizing type is
 * returned as it is, so wrapping twice does not nest. A serializable supplier goes into a
 * MemoizingSupplier, and any other supplier into a NonSerializableMemoizingSupplier whose delegate
 * is set after it is built.
 */
package com;

import java.io.Serializable;

public final class ValueWrappers {

    public static ValueSupplier wrap(ValueSupplier supplier) {
        if (supplier instanceof NonSerializableMemoizingSupplier) {
            return supplier;
        }
        if (supplier instanceof MemoizingSupplier) {
            return supplier;
        }
        if (supplier instanceof Serializable) {
            return new MemoizingSupplier(supplier);
        }
        NonSerializableMemoizingSupplier memoizing = new NonSerializableMemoizingSupplier();
        memoizing.delegate = supplier;
        return memoizing;
    }
}
