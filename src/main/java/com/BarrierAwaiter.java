/*
 * Waits for a barrier with a 1000 ms limit, then blocks on a latch until it is counted down. A
 * timeout or broken barrier ends run without touching the latch, and an interrupt restores the
 * thread's flag.
 */
package com;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class BarrierAwaiter implements Runnable {
    public final CyclicBarrier barrier;
    public final CountDownLatch latch;

    public BarrierAwaiter(CyclicBarrier barrier, CountDownLatch latch) {
        this.barrier = barrier;
        this.latch = latch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.barrier.await(1000L, TimeUnit.MILLISECONDS);
            this.latch.await();
        } catch (BrokenBarrierException | TimeoutException unused) {
            // A missed barrier is ignored here.
        } catch (InterruptedException unused) {
            // Restores the interrupt flag that await cleared, so the thread's owner can still see
            // it.
            Thread.currentThread().interrupt();
        }
    }
}
