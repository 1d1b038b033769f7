/*
 * A final Dagger Factory with Dagger's generated, qualifier and scope metadata annotations,
 * holding no fields and taking no constructor arguments.
 */
package com.pellaza.bloomreach;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class InAppContentBlockViewModel_Factory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
