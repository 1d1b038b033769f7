/*
 * Property that can also be written: set stores a value on a receiver, and getSetter exposes the
 * same write as a two-argument function.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface MutableProperty<T, V> extends Property1<T, V>, MutablePropertyMarker {
    @NotNull
    MutablePropertySetter<T, V> getSetter();

    void set(T t, V v);

    public interface MutablePropertySetter<T, V> extends PropertySetter<V>, Function2<T, V, Unit> {
    }
}
