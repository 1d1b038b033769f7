/*
 * Node delegate contract for handling key-down and key-up events, each returning a boolean result.
 */
package com;

import android.view.KeyEvent;

import org.jetbrains.annotations.NotNull;

public interface KeyEventHandler extends NodeDelegate {
    boolean handleKeyDown(@NotNull KeyEvent event);
    boolean handleKeyUp(@NotNull KeyEvent event);
}
