/*
 * UI events for a screen. Dismiss and Refresh carry no data and each use one shared INSTANCE,
 * while Navigate carries its destination target.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface UiEvent {

    public final class Dismiss implements UiEvent {
        @NotNull
        public static final Dismiss INSTANCE = new Dismiss();
    }

    public final class Navigate implements UiEvent {
        @NotNull
        public final Destination.Target target;

        public Navigate(@NotNull Destination.Target target) {
            this.target = target;
        }
    }

    public final class Refresh implements UiEvent {
        @NotNull
        public static final Refresh INSTANCE = new Refresh();
    }
}
