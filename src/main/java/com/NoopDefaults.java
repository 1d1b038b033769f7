/*
 * Stateless ContentDefaults exposed as the single shared INSTANCE, adding no members.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class NoopDefaults implements ContentDefaults {
   @NotNull
   public static final NoopDefaults INSTANCE = new NoopDefaults();
}
