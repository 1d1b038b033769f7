/*
 * Adapter whose one target is read as a TaskCallable when used as a task continuation and as a
 * CaptureController.CacheHolder when used as an AsyncFunction.
 */
package com;

import androidx.camera.core.impl.utils.futures.AsyncFunction;

import com.google.android.gms.tasks.Task;

public final class TaskAsyncFunction implements AsyncFunction, TaskContinuation {
   public final Object target;

   public TaskAsyncFunction(Object target) {
      this.target = target;
   }

   /**
    * Each method ignores its argument, casts target to its own type and throws ClassCastException
    * on a mismatch.
    */
   @Override
   public Object callTask(Task task) throws Exception {
      return (Task) ((TaskCallable) this.target).call();
   }

   @Override
   public FutureResult apply(Object obj) {
      CaptureController.CacheHolder cacheHolder = (CaptureController.CacheHolder) this.target;
      Void input = (Void) obj;
      return cacheHolder.owner.session.release(true);
   }
}
