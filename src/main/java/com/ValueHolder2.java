/*
 * TextSource that only wraps a non-null string value set at construction.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ValueHolder2 implements TextSource {
   @NotNull
   public final String value;

   public ValueHolder2(@NotNull String value) {
      super();
      this.value = value;
   }
}
