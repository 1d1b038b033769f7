/*
 * Contract for types that supply a ValueCalculator describing their schema.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface SchemaSource<T> {
   @NotNull
   ValueCalculator schema();
}
