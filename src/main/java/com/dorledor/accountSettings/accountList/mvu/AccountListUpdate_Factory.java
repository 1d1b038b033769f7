/*
 * Supplies a Dagger Factory that builds AccountListUpdate through its no-argument constructor,
 * needing no injected dependencies.
 */
package com.dorledor.accountSettings.accountList.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AccountListUpdate_Factory implements Factory {

    public static final class InstanceHolder {

        static {
            new AccountListUpdate_Factory();
        }
    }

    @Override
    public final Object get() {
        // Creates a fresh AccountListUpdate on each call, so two callers never receive the same
        // instance from this factory.
        return new AccountListUpdate();
    }
}
