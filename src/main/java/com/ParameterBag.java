/*
 * Collects string key-value pairs in insertion order; putting an existing key replaces its value
 * but keeps its original position.
 */
package com;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class ParameterBag {

  @NotNull public final LinkedHashMap values = new LinkedHashMap<>();

  public final void put(@NotNull String str, @NotNull String str2) {
    this.values.put(str, str2);
  }
}
