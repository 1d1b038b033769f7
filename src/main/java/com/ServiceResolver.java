/*
 * Zero-arity function that returns whatever internal.a_4.b gives for ServiceDependency.class; it
 * keeps nothing, so each call asks again.
 */
package com;

import com.lorrovia.sdk.ubform.LorroviaInternal;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class ServiceResolver extends ArityLambda implements Function0 {

    public final LorroviaInternal internal;

    public ServiceResolver(LorroviaInternal lorroviaInternal) {
        // Arity 0 matches the Function0 interface this class implements.
        super(0);
        this.internal = lorroviaInternal;
    }

    @Override
    @Nullable
    public final Object invoke() {
        Object resolved = this.internal.a_4.b(ServiceDependency.class);
        return resolved;
    }
}
