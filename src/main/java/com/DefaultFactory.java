/*
 * Stateless zero-argument function, shared through INSTANCE, whose every call returns the result
 * of DefaultProvider.create.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class DefaultFactory implements Function0 {
    public static final DefaultFactory INSTANCE = new DefaultFactory();

    @Override
    public final Object invoke() {
        return DefaultProvider.create();
    }
}
