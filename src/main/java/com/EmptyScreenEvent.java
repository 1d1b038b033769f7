/*
 * Stateless ScreenEvent, so share INSTANCE rather than creating new ones.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class EmptyScreenEvent implements ScreenEvent {
    @NotNull
    public static final EmptyScreenEvent INSTANCE = new EmptyScreenEvent();
}
