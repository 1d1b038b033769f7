/*
 * Supplies a Dagger Factory that builds ChangeLeverageUpdate through its no-argument constructor,
 * needing no injected dependencies.
 */
package com.dorledor.accountSettings.leverage.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ChangeLeverageUpdate_Factory implements Factory {

    public static final class InstanceHolder {

        static {
            new ChangeLeverageUpdate_Factory();
        }
    }

    @Override
    public final Object get() {
        // Creates a fresh ChangeLeverageUpdate on each call, so two callers never receive the same
        // instance from this factory.
        return new ChangeLeverageUpdate();
    }
}
