/*
 * Tracks one collector's position in a SharedBuffer. tryAllocate claims the slot at the buffer's
 * replay index, and release frees it and returns whatever tasks the buffer's index update yields.
 * An index of -1 marks the slot as free.
 */
package com;

import org.jetbrains.annotations.Nullable;

public final class BatchTaskTracker extends SharedSlot<SharedBuffer<?>> {
   @Nullable
   public SlotContinuation waiter;
   public long index;

   public BatchTaskTracker() {
      this.index = -1L;
   }

   @Override
   public final boolean tryAllocate(SlotOwner task) {
      SharedBuffer flow = (SharedBuffer)task;
      if (this.index >= 0L) {
         return false;
      } else {
         long totalProcessorTime = flow.replayIndex;
         // For example, a replayIndex of 5 with a minCollectorIndex of 7 lowers the minimum to 5.
         if (totalProcessorTime < flow.minCollectorIndex) {
            flow.minCollectorIndex = totalProcessorTime;
         }

         this.index = totalProcessorTime;
         return true;
      }
   }

   @Override
   public final ResumableTask[] release(SlotOwner task) {
      SharedBuffer flow = (SharedBuffer)task;
      long startTime = this.index;
      this.index = -1L;
      this.waiter = null;
      return flow.updateCollectorIndex(startTime);
   }
}
