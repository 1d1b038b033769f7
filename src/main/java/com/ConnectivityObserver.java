/*
 * Keeps a list of connectivity listeners and a connectivity manager taken from the context. A
 * network callback value is built lazily by NetworkCallbackInitializer on first use. Adding a
 * listener forces that creation, and if the result is a non-null Listener, its onNetworkChanged is
 * called at once.
 */
package com;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConnectivityObserver implements ConnectivityMonitor {
    /**
     * A copy-on-write list lets listeners be added while another thread is iterating over them.
     */
    @NotNull
    public final CopyOnWriteArrayList<ConnectivityListener> listeners = new CopyOnWriteArrayList<>();

    @Nullable
    public final ConnectivityManager connectivityManager;

    @NotNull
    public final LazyValue networkState$delegate;


    public interface Listener {
        void onNetworkChanged();
    }

    public ConnectivityObserver(@NotNull Context context) {
        Object systemService = context.getSystemService("connectivity");
        // Null when the context returns no service or one of another type, so any later user of
        // this field must handle null.
        this.connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
        this.networkState$delegate = LazyKt.lazy(new NetworkCallbackInitializer(this));
    }

    @Override
    public final void addListener(@NotNull NetworkAwareClient.Callback listener) {
        this.listeners.add(listener);
        // Reading the lazy value here runs the initializer on the first addListener call; a null
        // result skips the notification.
        Listener value = (Listener) this.networkState$delegate.getValue();
        if (value != null) {
            value.onNetworkChanged();
        }
    }
}
