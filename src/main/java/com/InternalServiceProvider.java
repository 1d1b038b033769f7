package com;

import com.lorrovia.sdk.ubform.LorroviaInternal;

import kotlin.jvm.functions.Function0;

public final class InternalServiceProvider extends FunctionBase implements Function0 {
    public final LorroviaInternal $lorroviaInternal;

    public InternalServiceProvider(LorroviaInternal lorroviaInternal) {
        super(0);
        this.$lorroviaInternal = lorroviaInternal;
    }

    /**
     * Resolves LorroviaService from the instance's locator on every call, not once at
     * construction.
     */
    @Override
    public final Object invoke() {
        return ServiceLocator.get(this.$lorroviaInternal.a_4, LorroviaService.class);
    }
}
