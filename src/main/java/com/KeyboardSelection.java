/*
 * Reports a view's text selection to the input method, creating the InputMethodManager on first
 * use through InputManagerLoader.
 */
package com;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.jetbrains.annotations.NotNull;

public final class KeyboardSelection {

    @NotNull
    public final View view;

    @NotNull
    public final Object inputManagerLazy;

    public KeyboardSelection(@NotNull View view) {
        this.view = view;
        this.inputManagerLazy = Lazies.create(SyncMode.NONE, new InputManagerLoader(this, 0));
    }

    public final InputMethodManager inputManager() {
        return (InputMethodManager) ((LazyValue) this.inputManagerLazy).getValue();
    }

    /**
     * The arguments follow InputMethodManager.updateSelection: selection start and end, then
     * composing region start and end.
     */
    public final void updateSelection2(int i, int i2, int i3, int i4) {
        inputManager().updateSelection(this.view, i, i2, i3, i4);
    }
}
