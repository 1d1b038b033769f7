/*
 * Models an authentication outcome as one of three classes, each pairing a Session with a token
 * string, and callers tell them apart by type. LinkedState and ExpiredState also carry a remember
 * flag, while PendingState has none.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface AuthResult {

    /**
     * LinkedState and ExpiredState have identical fields, so only the class tells a caller which
     * case applies.
     */
    public static final class LinkedState implements AuthResult {

        @NotNull
        public final String token;
        public final boolean remember;

        @NotNull
        public final Session session;

        public LinkedState(@NotNull Session session, @NotNull String token, boolean z) {
            this.session = session;
            this.token = token;
            this.remember = z;
        }
    }

    public static final class ExpiredState implements AuthResult {

        @NotNull
        public final String token;
        public final boolean remember;

        @NotNull
        public final Session session;

        public ExpiredState(@NotNull Session session, @NotNull String token, boolean z) {
            this.session = session;
            this.token = token;
            this.remember = z;
        }
    }

    public static final class PendingState implements AuthResult {

        @NotNull
        public final String token;

        @NotNull
        public final Session session;

        public PendingState(@NotNull Session session, @NotNull String token) {
            this.session = session;
            this.token = token;
        }
    }
}
