/*
 * Success listener that hands each result, together with the Function1 given at construction, to
 * the restore-credential controller's b method.
 */
package com;

import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetRestoreCredentialController;

import kotlin.jvm.functions.Function1;

public final class CredentialSuccessCallback implements SuccessListener {
    /**
     * Supplied once and reused for every success.
     */
    public final Function1 callback;

    public CredentialSuccessCallback(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onSuccess(Object obj) {
        CredentialProviderGetRestoreCredentialController.b(obj, this.callback);
    }
}
