/*
 * Supplies a Dagger Factory whose get() returns a fixed Boolean value, and a nested holder class
 * that constructs one factory instance when it is first initialized.
 */
package com.dorledor.accountSettings.leverage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ChangeLeverageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {

    public static final class InstanceHolder {

        static {
            new ChangeLeverageViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        // Boolean.TRUE is one shared constant, so every call returns the identical object
        // regardless of any state.
        return Boolean.TRUE;
    }
}
