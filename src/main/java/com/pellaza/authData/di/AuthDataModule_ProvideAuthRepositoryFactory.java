/*
 * A final Dagger Factory, carrying Dagger's generated, qualifier and scope metadata annotations,
 * with no fields and no constructor arguments.
 */
package com.pellaza.authData.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthDataModule_ProvideAuthRepositoryFactory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
