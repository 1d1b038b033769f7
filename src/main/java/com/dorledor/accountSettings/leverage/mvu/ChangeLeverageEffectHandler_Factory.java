/*
 * Supplies a Dagger Factory implementation marked with Dagger's generated, qualifier and scope
 * metadata annotations, with get() as its single provisioning method.
 */
package com.dorledor.accountSettings.leverage.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ChangeLeverageEffectHandler_Factory implements Factory {

    @Override
    public final Object get() {
        throw null;
    }
}
