/*
 * Maps a KeyedItem to its key and provides a small int hash combiner.
 */
package com;

public final class HashingMapper implements MappingFunction {
   @Override
   public Object apply(Object obj) {
      return ((KeyedItem) obj).key;
   }

   /**
    * Integer.hashCode(int) returns the int itself, so value 5, offset 31, multiplier 17 gives (5 +
    * 31) * 17 = 612; overflow wraps silently.
    */
   public static int combineHash(int value, int offset, int multiplier) {
      return (Integer.hashCode(value) + offset) * multiplier;
   }
}
