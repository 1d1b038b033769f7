/*
 * Immutable value holding constraints, a start flag, and x and y offsets. Its two final
 * subclasses, StartPlacement and EndPlacement, add nothing but their type.
 */
package com;

import org.jetbrains.annotations.NotNull;

public abstract class Placement {

    @NotNull
    public final Account constraints;
    /**
     * isStart is stored as passed, and the constructors do not tie it to which subclass is
     * created.
     */
    public final boolean isStart;
    public final int offsetX;
    public final int offsetY;

    public static final class EndPlacement extends Placement {
        public EndPlacement(Account constraints, boolean isStart, int offsetX, int offsetY) {
            super(constraints, isStart, offsetX, offsetY);
        }
    }

    public static final class StartPlacement extends Placement {
        public StartPlacement(Account constraints, boolean isStart, int offsetX, int offsetY) {
            super(constraints, isStart, offsetX, offsetY);
        }
    }

    public Placement(Account constraints, boolean isStart, int offsetX, int offsetY) {
        this.constraints = constraints;
        this.isStart = isStart;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
