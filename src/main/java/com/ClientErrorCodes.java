/*
 * Holds one shared CloseStatus, code 1011 with reason "Client failure", built once at class
 * initialisation.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ClientErrorCodes {

    @NotNull
    public static final CloseStatus CLIENT_FAILURE;

    static {
        CloseStatus.Codes.Companion companion = CloseStatus.Codes.COMPANION;
        CLIENT_FAILURE = new CloseStatus((short) 1011, "Client failure");
    }
}
