/*
 * Provider whose invoke returns Boolean.TRUE on every call, cast to T.
 */
package com;

public final class ConstantTrueSupplier<T> implements Provider {
    @Override
    public final T invoke() {
        return (T) Boolean.TRUE;
    }
}
