/*
 * Concrete ApiClient that passes the context, hidden activity, service API, options and settings
 * straight to its superclass.
 */
package com;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

public final class PlayServicesCredentialRequest extends ApiClient {
    public PlayServicesCredentialRequest(Context context, HiddenActivity hiddenActivity, ServiceApi client, ServiceApi.Options signInOptions, ApiClient.Settings error) {
        super(context, hiddenActivity, client, signInOptions, error);
    }
}
