/*
 * Continuation object for RemoteConfigBase.fetchConfig. When it resumes, it stores the result and
 * calls fetchConfig again with itself, so the call re-enters with label and result set.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.dorledor.featureToggle.BaseRemoteConfigController", f = "BaseRemoteConfigController.kt", l = {29}, m = "fetchAndActivate-IoAF18A$suspendImpl", v = 1)
public final class FetchAndActivateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RemoteConfigBase controller;

    public FetchAndActivateContinuation(RemoteConfigBase remoteConfigBase, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.controller = remoteConfigBase;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and keeps the low bits; for example, label
        // 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        Object fetchConfig = RemoteConfigBase.fetchConfig(this.controller, this);
        if (fetchConfig == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchConfig;
        }
        // Callers therefore get back either the suspension marker or a Result.
        return new Result(fetchConfig);
    }
}
