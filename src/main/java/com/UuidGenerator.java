/*
 * Supplies identifiers as fresh random UUIDs through a shared INSTANCE, and keeps no state between
 * calls.
 */
package com;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class UuidGenerator implements IdGenerator {

    @NotNull
    public static final UuidGenerator INSTANCE = new UuidGenerator();

    @Override
    @NotNull
    public final UUID next() {
        return UUID.randomUUID();
    }
}
