/*
 * Supplier that always returns the single instance given at construction.
 */
package com;

import java.io.Serializable;
import java.util.Objects;

public final class itg<T> implements dtg<T>, Serializable {
  private static final long serialVersionUID = 0;
  public final T a;

  public itg(T instance) {
    this.a = instance;
  }

  /**
   * Equality and hash follow the wrapped instance, so two suppliers of equal objects are equal.
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof itg) {
      return this.a.equals(((itg) obj).a);
    }
    return false;
  }

  @Override
  public final T get() {
    return this.a;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(this.a);
  }

  /**
   * Renders as Suppliers.ofInstance(...) with the instance inside.
   */
  @Override
  public final String toString() {
    return k4.a(
        new StringBuilder("Suppliers.ofInstance("), this.a, ")");
  }
}
