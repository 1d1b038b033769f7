/*
 * Asks DependencyResolver for LorroviaService through the SDK's a_4 field on every invoke, so
 * nothing is cached here.
 */
package com;

import com.lorrovia.sdk.ubform.LorroviaInternal;

import kotlin.jvm.functions.Function0;

public final class LorroviaServiceProvider extends LambdaBase implements Function0 {
    public final LorroviaInternal sdk;

    public LorroviaServiceProvider(LorroviaInternal lorroviaInternal) {
        super(0);
        this.sdk = lorroviaInternal;
    }

    @Override
    public final Object invoke() {
        return DependencyResolver.resolve(this.sdk.a_4, LorroviaService.class);
    }
}
