/*
 * Widget events modelled as two stateless singletons, one to initialise metrics and one to toggle
 * visibility. Each class fixes equals, hashCode and toString so that it behaves like a value: any
 * two instances of the same class are equal and share one constant hash, and toString prints only
 * the event name.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WidgetEvent {

    public static final class InitMetricsWidgetEvent implements WidgetEvent {

        @NotNull
        public static final InitMetricsWidgetEvent INSTANCE = new InitMetricsWidgetEvent();

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Equality depends on type alone because the class has no fields, so a second instance
            // built outside INSTANCE still equals it.
            if (!(other instanceof InitMetricsWidgetEvent)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -1515377813;
        }

        @Override
        @NotNull
        public final String toString() {
            return "InitMetricsWidget";
        }
    }

    public static final class ToggleWidgetVisibleEvent implements WidgetEvent {

        @NotNull
        public static final ToggleWidgetVisibleEvent INSTANCE = new ToggleWidgetVisibleEvent();

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Same type-only rule as above; hashCode stays constant to remain consistent with it.
            if (!(other instanceof ToggleWidgetVisibleEvent)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -1186842802;
        }

        @Override
        @NotNull
        public final String toString() {
            return "ToggleWidgetVisible";
        }
    }
}
