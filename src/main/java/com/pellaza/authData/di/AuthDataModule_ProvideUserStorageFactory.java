/*
 * A final Dagger Factory, carrying Dagger's generated, qualifier and scope metadata annotations,
 * whose get() override reads no state and takes no input.
 */
package com.pellaza.authData.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthDataModule_ProvideUserStorageFactory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
