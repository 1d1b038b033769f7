/*
 * Small helpers: one fails when an int flag is zero, and one adds a descriptor element before
 * tagging it with an id annotation.
 */
package com;

public final class ErrorReporter implements Callbacks.Handler {
   public static void reportNullRef(int value) {
      if (value != 0) {
         return;
      }
      NullChecks.fail("null reference");
   }

   public static void configure(DescriptorBuilder serialDescriptor, String name, boolean optional, int id) {
      serialDescriptor.addElement(name, optional);
      serialDescriptor.pushAnnotation(new ElementIdAnnotation(id));
   }

   @Override
   public void handle(Object target, HandlerContext context) {
      BoundTarget bound = (BoundTarget)target;
   }
}
