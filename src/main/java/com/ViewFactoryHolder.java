/*
 * Static holder that exposes the shared ViewFactory instance as factory.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ViewFactoryHolder {
   @NotNull
   public static final ViewFactory factory;

   static {
      factory = ViewFactory.INSTANCE;
   }
}
