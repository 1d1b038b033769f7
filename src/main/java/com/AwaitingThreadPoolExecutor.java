/*
 * Thread pool executor whose close shuts it down and blocks until its tasks finish, so it fits
 * try-with-resources. An interrupt during the wait triggers one shutdownNow and is raised again on
 * the calling thread once termination completes.
 */
package com;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AwaitingThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {
   public AwaitingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue) {
      super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
   }

   @Override
   public void close() {
      if ((Object) this == ForkJoinPool.commonPool()) {
         return;
      }
      // An already terminated pool returns at once without calling shutdown.
      boolean terminated = this.isTerminated();
      if (!terminated) {
         this.shutdown();
         boolean wasInterrupted = false;
         // Wait for termination; on interrupt, force shutdown once and restore the flag afterwards
         while (!terminated) {
            try {
               // Waits in one-day slices; a false result from a timed-out wait just repeats the
               // loop.
               terminated = this.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
               if (!wasInterrupted) {
                  this.shutdownNow();
                  wasInterrupted = true;
               }
            }
         }
         if (wasInterrupted) {
            Thread.currentThread().interrupt();
         }
      }
   }
}
