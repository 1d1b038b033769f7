package com;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * A class that provides methods for interacting with a custom tabs provider.
 */
public class CustomTabsClient {
    public final ComponentName mServiceComponentName;
    public final TabsService mService;

    public CustomTabsClient(TabsService service, ComponentName componentName) {
        mService = service;
        mServiceComponentName = componentName;
    }

    /**
     * Attempts to bind the given context to a Custom Tabs Provider.
     *
     * @param context     The context to bind from.
     * @param packageName The package name of the target package with a Custom Tabs
     *                    implementation. Set to null to search for implementations.
     * @param connection  Connection object to be notified when the service is connected.
     * @return true for success.
     */
    public static boolean bind(@NonNull Context context, String packageName,
            @NonNull TabsServiceConnection connection) {
        // The connection is given the application context, not the caller's, before binding
        // starts.
        connection.setApplicationContext(context.getApplicationContext());

        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // With no package name the intent stays implicit, so any provider that handles the action
        // may be bound.
        if (!TextUtils.isEmpty(packageName)) intent.setPackage(packageName);

        // AUTO_CREATE starts the service if needed. WAIVE_PRIORITY keeps the binding from raising
        // the provider's process importance.
        int flag = Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY;
        return context.bindService(intent, connection, flag);
    }

}
