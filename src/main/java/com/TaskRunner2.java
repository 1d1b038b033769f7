/*
 * Runnable whose kind picks the work. Kind 0 syncs Firebase Messaging's proxy notification
 * retention setting with Google Play services, then calls messaging.e when messaging.f returns
 * true. Any other kind passes target to the static b of class a. target is cast to whatever type
 * the chosen kind expects.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class TaskRunner2 implements Runnable {
   public final int kind;
   public final Object target;

   public TaskRunner2(Object target, int kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         // default is listed first but matches only kinds other than 0.
         default:
            com.ixrevan.sns.internal.features.presentation.preview.selfie.a.b((com.ixrevan.sns.internal.features.presentation.preview.selfie.a) this.target);
            break;
         case 0:
            FirebaseMessaging messaging = (FirebaseMessaging) this.target;
            Context context = messaging.c;
            ProxyNotificationInitializer.initialize(context);
            GmsRpc gmsRpc = messaging.d;
            boolean enabled = messaging.f();
            // Retention is synced only on API 29 and above; older devices go straight to the final
            // f check.
            if (Build.VERSION.SDK_INT >= 29) {
               SharedPreferences preferences = ProxyNotificationPreferences.getPreferences(context);
               // A request is sent when no value is stored yet or the stored value differs; for
               // example, a stored true with f() returning false sends false.
               if (!preferences.contains("proxy_retention") || preferences.getBoolean("proxy_retention", false) != enabled) {
                  Rpc rpc = gmsRpc.rpc;
                  GmsTask task;
                  // Below version code 241100000 no request is sent; the task fails with
                  // SERVICE_NOT_AVAILABLE instead, so the success listener never runs.
                  if (rpc.metadata.getGmsVersionCode() >= 241100000) {
                     Bundle bundle = new Bundle();
                     bundle.putBoolean("proxy_retention", enabled);
                     MessengerIpcClient client = MessengerIpcClient.getInstance(rpc.context);
                     int requestId;
                     // Request ids come from a shared counter; locking the client keeps two
                     // callers from getting the same id.
                     synchronized (client) {
                        requestId = client.nextRequestId++;
                     }

                     task = client.sendRequest(new IpcRequest(requestId, 4, bundle));
                  } else {
                     task = GmsTasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
                  }

                  // On success, ProxyRetentionUpdater is called with the value that was sent and
                  // the context.
                  task.addOnSuccessListener(new DirectExecutor(), new ProxyRetentionUpdater(enabled, context));
               }
            }

            if (messaging.f()) {
               messaging.e();
            }
      }

   }
}
