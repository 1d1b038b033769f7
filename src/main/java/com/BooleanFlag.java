/*
 * Immutable holder of one enabled boolean for both flag interfaces.
 */
package com;

public final class BooleanFlag implements ComposeFlag, FlagBase {
   public final boolean enabled;

   public BooleanFlag(boolean enabled) {
      this.enabled = enabled;
   }
}
