/*
 * Holds one shared ScreenAction instance; the class declares no fields or methods.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class DefaultHolder2 implements ScreenAction {
    @NotNull
    public static final DefaultHolder2 INSTANCE = new DefaultHolder2();
}
