package com;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public final class TaskAwaiter {
    // Single-threaded executor that runs the task continuations.
    public static final ExecutorService backgroundExecutor = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(
        1,
        1,
        0,
        TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>(),
        new CountingThreadFactory(new AtomicLong(1)),
        new ThreadPoolExecutor.DiscardPolicy()));

    static {
        // A JVM shutdown hook hands the executor to ExecutorShutdown when the process exits. The
        // string only names the hook thread.
        final Runtime runtime = Runtime.getRuntime();
        final ExecutorShutdown executorShutdown = new ExecutorShutdown(backgroundExecutor);
        final String str = "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor";
        runtime.addShutdownHook(new Thread(executorShutdown, str));
    }

    /**
     * Awaits for a Google Tasks API task. Waits for 3 seconds for a task on the main thread and for 4 seconds on
     * other threads.
     *
     * @param task Task to await for.
     * @throws InterruptedException Thrown if current thread is interrupted.
     * @throws TimeoutException     Thrown if waiting times out.
     */
    @Deprecated
    public static void awaitTask(Task task) throws InterruptedException, TimeoutException {
        // The continuation runs on backgroundExecutor, not the caller's looper. A main-thread wait
        // therefore cannot block the latch release.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final CountDownContinuation countDownContinuation = new CountDownContinuation(countDownLatch);
        task.continueWith(backgroundExecutor, countDownContinuation);

        // The main thread waits 3000 ms and other threads 4000 ms. The await result is ignored,
        // and the task state alone decides the outcome.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            countDownLatch.await(3000, TimeUnit.MILLISECONDS);
        } else {
            countDownLatch.await(4000, TimeUnit.MILLISECONDS);
        }

        // Checked in order: success returns, cancellation throws, a completed failure is wrapped
        // in IllegalStateException, and an unfinished task means timeout.
        if (task.isSuccessful()) {
            task.getResult();
        } else if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else if (task.isComplete()) {
            throw new IllegalStateException(task.getException());
        } else {
            throw new TimeoutException();
        }
    }
}
