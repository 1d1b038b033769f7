package com;

import libcore.io.Memory;

public final class MemoryConstants {
   public static final int ZERO;

   static {
      // Assigned here, not inline, so reading ZERO triggers this class's initialization.
      ZERO = 0;
      // Resolves libcore's Memory class while this class is initialized
      Class<Memory> memoryClass = Memory.class;
   }
}
