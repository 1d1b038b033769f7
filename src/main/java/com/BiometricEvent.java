/*
 * Closed set of biometric events, each a stateless singleton: enabling failed, enabling succeeded,
 * and an incorrect PIN. Every class is equal to any instance of itself, returns a fixed hash and
 * prints its own name, so code can match on INSTANCE or on the type alike.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BiometricEvent {

    public static final class BiometricEnableFailed implements BiometricEvent {

        @NotNull
        public static final BiometricEnableFailed INSTANCE = new BiometricEnableFailed();

        /**
         * Equality is by type alone because the class holds no state, so a second instance created
         * by other means still equals INSTANCE.
         */
        @Override
        public final boolean equals(@Nullable Object obj) {
            return this == obj || (obj instanceof BiometricEnableFailed);
        }

        @Override
        public final int hashCode() {
            // Fixed value, so all equal instances share one hash, as equals requires.
            return 1464581757;
        }

        @Override
        @NotNull
        public final String toString() {
            return "BiometricEnableFailed";
        }
    }

    public static final class BiometricEnabled implements BiometricEvent {

        @NotNull
        public static final BiometricEnabled INSTANCE = new BiometricEnabled();

        @Override
        public final boolean equals(@Nullable Object obj) {
            return this == obj || (obj instanceof BiometricEnabled);
        }

        @Override
        public final int hashCode() {
            return 1506373188;
        }

        @Override
        @NotNull
        public final String toString() {
            return "BiometricEnabled";
        }
    }

    public static final class PinIncorrect implements BiometricEvent {

        @NotNull
        public static final PinIncorrect INSTANCE = new PinIncorrect();

        @Override
        public final boolean equals(@Nullable Object obj) {
            // Same type-only equality as the other two events.
            return this == obj || (obj instanceof PinIncorrect);
        }

        @Override
        public final int hashCode() {
            return 598317547;
        }

        @Override
        @NotNull
        public final String toString() {
            return "PinIncorrect";
        }
    }
}
