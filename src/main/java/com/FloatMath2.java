/*
 * Rounds a float up to an int; 2.1F gives 3 and -2.7F gives -2.
 */
package com;

public final class FloatMath2 {
   public static final int ceilToInt(float value) {
      return Math.round((float)Math.ceil((double)value));
   }
}
