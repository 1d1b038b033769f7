/*
 * Stateless UiEvent, so share INSTANCE rather than creating new ones.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class EmptyUiEvent implements UiEvent {
    @NotNull
    public static final EmptyUiEvent INSTANCE = new EmptyUiEvent();
}
