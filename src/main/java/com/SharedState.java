/*
 * Holds one mutable static StateContainer reference that is null until assigned.
 */
package com;

import org.jetbrains.annotations.Nullable;

public final class SharedState {

    @Nullable
    public static StateContainer sharedInstance;
}
