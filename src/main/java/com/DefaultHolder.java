/*
 * Shared Lazy2 created at class load around a DefaultValueFactory built with argument 1.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class DefaultHolder {
   @NotNull
   public static final Lazy2 defaultInstance;

   static {
      DefaultValueFactory factory = new DefaultValueFactory(1);
      defaultInstance = new Lazy2<>(factory);
   }
}
