/*
 * TibProvider with no state of its own, exposed as the single shared INSTANCE.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class SingletonTibProvider implements TibProvider {
    @NotNull
    public static final SingletonTibProvider INSTANCE = new SingletonTibProvider();
}
