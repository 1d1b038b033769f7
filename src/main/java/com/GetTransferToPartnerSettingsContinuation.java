/*
 * Resumes a suspended request for transfer-to-partner settings by calling the api again with
 * itself as the continuation.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.pellaza.transfersData.api._ITransfersApiImpl", f = "_ITransfersApiImpl.kt", l = {73}, m = "getTransferToPartnerSettings-gIAlu-s", v = 1)
public final class GetTransferToPartnerSettingsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TransfersApi api;

    public GetTransferToPartnerSettingsContinuation(TransfersApi transfersApi, ContinuationImpl continuation) {
        super(continuation);
        this.api = transfersApi;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object transferToPartnerSettings = this.api.getTransferToPartnerSettings(0L, this);
        // A suspension marker is returned unchanged so the caller stays suspended; any other value
        // is wrapped in a new Result, so a settings object becomes Result(settings).
        return transferToPartnerSettings == CoroutineSingletons.COROUTINE_SUSPENDED ? transferToPartnerSettings : new Result(transferToPartnerSettings);
    }
}
