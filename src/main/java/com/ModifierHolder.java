/*
 * Builds border modifiers. withBorders appends a BorderElement for the given top, end and bottom
 * sides to an existing modifier. startBorderModifier wraps the stored startBorder state in a new
 * BorderModifier.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ModifierHolder implements BorderModifiers {

    /**
     * Both border fields are public and non-final, and startBorder must be set before
     * startBorderModifier is called.
     */
    @NotNull
    public BorderState endBorder;
    @NotNull
    public BorderState startBorder;

    @Override
    @NotNull
    public final LayoutDirection withBorders(@NotNull LayoutDirection modifier, @Nullable BorderSide top, @Nullable BorderSide end, @Nullable BorderSide bottom) {
        return modifier.then(new BorderElement(top, end, bottom));
    }

    @Override
    @NotNull
    public final LayoutDirection startBorderModifier() {
        BorderState startBorder = this.startBorder;
        return new BorderModifier(startBorder);
    }
}
