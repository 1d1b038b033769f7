/*
 * Provides one shared ValueAdapter instance with no members of its own.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class NoneAdapter implements ValueAdapter {

    @NotNull
    public static final NoneAdapter instance = new NoneAdapter();
}
