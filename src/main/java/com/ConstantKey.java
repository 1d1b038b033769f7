/*
 * Options key with no state: every ConstantKey equals every other, and all of them share one hash
 * code.
 */
package com;

import java.util.Arrays;

public final class ConstantKey implements ApiOptions.Options {
   @Override
   public final boolean equals(Object other) {
      return other instanceof ConstantKey;
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{ConstantKey.class});
   }
}
