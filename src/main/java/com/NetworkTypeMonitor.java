/*
 * Tracks one int classifying the current network and notifies weakly held listeners when it
 * changes. getInstance creates a single shared monitor whose constructor registers
 * ConnectivityReceiver for connectivity-change broadcasts. Each broadcast classifies the active
 * network from its type and subtype; on Registry2.SDK_INT 31 or above a result of 5 is handed to
 * TelephonyCallbackHelper, whose DisplayInfoCallback reports 10 or 5 instead. Results reach
 * listeners through updateState, which changes the state under lock and notifies listeners after
 * releasing it.
 */
package com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyCallback.DisplayInfoListener;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkTypeMonitor {
   /**
    * Created only by getInstance when null; that method's class-level synchronization keeps the
    * constructor, and so the receiver registration, to one run.
    */
   public static NetworkTypeMonitor instance;

   /**
    * Weak references mean being listed here does not keep a listener alive; cleared entries are
    * pruned during the next notification.
    */
   public final CopyOnWriteArrayList<WeakReference<NetworkTypeMonitor.NetworkTypeListener>> listeners = new CopyOnWriteArrayList<>();
   /**
    * Guards reads and writes of state only; listener callbacks run after the lock is released.
    */
   public final Object lock = new Object();
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Starts at 0, the same value a broadcast yields when the network cannot be determined, so such
    * a first broadcast notifies nobody.
    */
   public int state = 0;

   public NetworkTypeMonitor(Context context) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      context.registerReceiver(new ConnectivityReceiver(), filter);
   }

   public static void updateState(NetworkTypeMonitor monitor, int state) {
      synchronized (monitor.lock) {
         // Unchanged values are dropped, e.g. two broadcasts both yielding 2 notify listeners only
         // once.
         if (monitor.state == state) {
            return;
         }
         monitor.state = state;
      }

      // Notify live listeners and drop the ones that were collected.
      Iterator<WeakReference<NetworkTypeMonitor.NetworkTypeListener>> iterator = monitor.listeners.iterator();
      while (iterator.hasNext()) {
         WeakReference<NetworkTypeMonitor.NetworkTypeListener> weakReference = iterator.next();
         NetworkTypeMonitor.NetworkTypeListener listener = weakReference.get();
         if (listener != null) {
            listener.onStateChanged(state);
            continue;
         }
         // Removing while iterating is allowed because a CopyOnWriteArrayList iterator walks a
         // snapshot and never throws ConcurrentModificationException.
         monitor.listeners.remove(weakReference);
      }
   }

   public static synchronized NetworkTypeMonitor getInstance(Context context) {
      if (instance == null) {
         instance = new NetworkTypeMonitor(context);
      }
      return instance;
   }

   public final int getState() {
      synchronized (this.lock) {
         return this.state;
      }
   }

   public final class ConnectivityReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
         ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
         // 0 when the network cannot be determined, 1 when disconnected.
         int networkType = 0;
         detect: {
            // A missing ConnectivityManager or a SecurityException below leaves networkType at 0.
            if (connectivityManager == null) {
               break detect;
            }

            NetworkInfo networkInfo;
            try {
               networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
               break detect;
            }

            if (networkInfo == null || !networkInfo.isConnected()) {
               networkType = 1;
               break detect;
            }

            // Types 0, 4 and 5 are classified by subtype; the other listed types map directly, and
            // any unlisted type gives 8.
            switch (networkInfo.getType()) {
               case 0:
               case 4:
               case 5:
                  switch (networkInfo.getSubtype()) {
                     case 1:
                     case 2:
                        networkType = 3;
                        break;
                     case 3:
                     case 4:
                     case 5:
                     case 6:
                     case 7:
                     case 8:
                     case 9:
                     case 10:
                     case 11:
                     case 12:
                     case 14:
                     case 15:
                     case 17:
                        networkType = 4;
                        break;
                     case 13:
                        networkType = 5;
                        break;
                     case 18:
                        networkType = 2;
                        break;
                     case 20:
                        // Below Registry2.SDK_INT 29, subtype 20 leaves networkType at its initial
                        // 0.
                        if (Registry2.SDK_INT >= 29) {
                           networkType = 9;
                        }
                        break;
                     default:
                        networkType = 6;
                        break;
                  }
                  break;
               case 1:
                  networkType = 2;
                  break;
               case 6:
                  networkType = 5;
                  break;
               case 9:
                  networkType = 7;
                  break;
               default:
                  networkType = 8;
                  break;
            }
         }

         // A result of 5 on Registry2.SDK_INT 31 or above is not stored here; the telephony
         // display info then decides between 5 and 10.
         if (Registry2.SDK_INT >= 31 && networkType == 5) {
            TelephonyCallbackHelper.requestDisplayInfo(context, NetworkTypeMonitor.this);
         } else {
            NetworkTypeMonitor.updateState(NetworkTypeMonitor.this, networkType);
         }
      }
   }

   public static final class TelephonyCallbackHelper {
      public static void requestDisplayInfo(Context context, NetworkTypeMonitor monitor) {
         try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            DisplayInfoCallback callback = new DisplayInfoCallback(monitor);
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
            telephonyManager.unregisterTelephonyCallback(callback);
         } catch (RuntimeException e) {
            // Any RuntimeException here, including a NullPointerException from a missing
            // TelephonyManager, falls back to reporting 5.
            NetworkTypeMonitor.updateState(monitor, 5);
         }
      }

      public static final class DisplayInfoCallback extends TelephonyCallback implements DisplayInfoListener {
         public final NetworkTypeMonitor monitor;

         public DisplayInfoCallback(NetworkTypeMonitor monitor) {
            this.monitor = monitor;
         }

         @Override
         public final void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
            int overrideType = displayInfo.getOverrideNetworkType();
            // Override types 3, 4 and 5 report 10; every other value reports 5.
            boolean isFiveG = overrideType == 3 || overrideType == 4 || overrideType == 5;
            int networkType = isFiveG ? 10 : 5;
            NetworkTypeMonitor.updateState(this.monitor, networkType);
         }
      }
   }

   public interface NetworkTypeListener {
      /**
       * Receives the new state only after it actually changed, on whichever thread ran
       * updateState.
       */
      void onStateChanged(int state);
   }
}
