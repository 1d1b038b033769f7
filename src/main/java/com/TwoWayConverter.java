/*
 * Holds a pair of functions converting between a value of type T and a vector value V. The
 * constructor casts the wildcard function types to exact ones, and the getters return the stored
 * functions unchanged.
 */
package com;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class TwoWayConverter<T, V extends VectorValue> implements BidirectionalConverter<T, V> {

    @NotNull
    public final Function1<V, T> convertFrom;

    @NotNull
    public final Function1<T, V> convertTo;

    public TwoWayConverter(@NotNull Function1<? super T, ? extends V> convertTo, @NotNull Function1<? super V, ? extends T> convertFrom) {
        this.convertTo = (Function1<T, V>) (Function1) convertTo;
        this.convertFrom = (Function1<V, T>) (Function1) convertFrom;
    }

    @Override // com.BidirectionalConverter
    @NotNull
    public final Function1<V, T> getConvertFrom() {
        return this.convertFrom;
    }

    @Override // com.BidirectionalConverter
    @NotNull
    public final Function1<T, V> getConvertTo() {
        return this.convertTo;
    }
}
