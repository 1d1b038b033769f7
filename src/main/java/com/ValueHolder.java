/*
 * TextValue holding one string fixed at construction.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ValueHolder implements TextValue {

  @NotNull
  public final String value;

  public ValueHolder(@NotNull String str) {
    this.value = str;
  }
}
