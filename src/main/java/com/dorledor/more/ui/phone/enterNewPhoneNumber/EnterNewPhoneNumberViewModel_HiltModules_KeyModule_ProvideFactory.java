/*
 * A Dagger Factory for the new-phone-number view model's key module that supplies a constant
 * Boolean and depends on nothing else.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EnterNewPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
    @Override
    public final Object get() {
        // Returns the shared Boolean.TRUE constant, so every call yields the same object, which is
        // never null and never false.
        return Boolean.TRUE;
    }

    public static final class InstanceHolder {
        static {
            new EnterNewPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
