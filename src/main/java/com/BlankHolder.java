/*
 * Stateless singleton whose only member is its shared INSTANCE.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class BlankHolder {
    @NotNull
    public static final BlankHolder INSTANCE = new BlankHolder();
}
