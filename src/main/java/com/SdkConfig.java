/*
 * Groups what the SDK needs at setup: app info, the user store and a coroutine scope, which is
 * kept in the field named dispatcher.
 */
package com;

import com.lorrovia.sdk.ubform.AppInfo;

import org.jetbrains.annotations.NotNull;

public final class SdkConfig {

    @NotNull
    public final CoroutineScope dispatcher;

    @NotNull
    public final AppInfo appInfo;

    @NotNull
    public final UserStore userStore;

    public SdkConfig(@NotNull AppInfo appInfo, @NotNull UserStore userStore, @NotNull CoroutineScope coroutineScope) {
        this.appInfo = appInfo;
        this.userStore = userStore;
        this.dispatcher = coroutineScope;
    }
}
