/*
 * Supplier whose get always throws IllegalStateException with no message.
 */
package com;

public final class ThrowingSupplier implements Supplier {
   @Override
   public Object get() {
      throw new IllegalStateException();
   }
}
