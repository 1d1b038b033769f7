/*
 * Function that returns the value field of a FieldHolder argument.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class FieldExtractor implements Function1 {
  @Override
  public final Object invoke(Object holder) {
     return ((FieldHolder)holder).value;
  }
}
