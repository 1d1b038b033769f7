/*
 * Wraps optional composable content in a ComposableElement typed as LayoutDirection. As a Codec,
 * it provides the composable bindings of the component held in ComponentHolder.current.
 */
package com;

import java.util.List;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ComposableFactory implements Codec {
    @NotNull
    public static final LayoutDirection createComposable(@Nullable Function2 content) {
        return new ComposableElement(content);
    }

    @Override
    public Object provide() {
        List list = Collections2.EMPTY;
        return ComponentHolder.current.get().getComposableBindings();
    }
}
