/*
 * Stateless ComponentDefaults exposed as the single shared INSTANCE.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class Defaults2 implements ComponentDefaults {
   @NotNull
   public static final Defaults2 INSTANCE = new Defaults2();
}
