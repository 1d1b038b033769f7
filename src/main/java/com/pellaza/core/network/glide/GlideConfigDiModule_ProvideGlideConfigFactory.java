/*
 * A final Dagger Factory with no fields or constructor arguments; before anything else, its get()
 * override passes null to Providers.a.
 */
package com.pellaza.core.network.glide;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GlideConfigDiModule_ProvideGlideConfigFactory implements Factory {
    @Override
    public final Object get() {
        Providers.a(null);
        throw null;
    }
}
