/*
 * Function reference to KeyboardSelection's one-View constructor: invoke casts its argument to
 * View and returns a new KeyboardSelection. INSTANCE records arity 1 and the constructor signature
 * for reflection.
 */
package com;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewFactory extends FunctionRef implements Function1 {
   public static final ViewFactory INSTANCE = new ViewFactory(1, KeyboardSelection.class, "<init>", "<init>(Landroid/view/View;)V", 0);

   public ViewFactory(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object value) {
      View view = (View) value;
      return new KeyboardSelection(view);
   }
}
