/*
 * Task continuation that forwards a completed fetch task to the Remote Config fetch handler,
 * together with the timestamp and custom headers captured at construction, and returns whatever
 * that handler's b method returns.
 */
package com;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class ConfigFetchCallback implements TaskContinuation {
   public final com.google.firebase.remoteconfig.internal.c fetchHandler;
   public final long timestamp;
   public final HashMap customHeaders;

   public ConfigFetchCallback(com.google.firebase.remoteconfig.internal.c fetchHandler, long timestamp, HashMap customHeaders) {
      super();
      this.fetchHandler = fetchHandler;
      this.timestamp = timestamp;
      this.customHeaders = customHeaders;
   }

   @Override
   public final Object onComplete(Task task) {
      com.google.firebase.remoteconfig.internal.c handler = this.fetchHandler;
      long time = this.timestamp;
      HashMap headers = this.customHeaders;
      return handler.b(task, time, headers);
   }
}
