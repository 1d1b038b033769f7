/*
 * Groups two empty nested Dagger modules marked for Hilt installation, one abstract and one final,
 * under an OriginatingElement annotation.
 */
package com.pellaza.bloomreach;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement
public final class InAppContentBlockViewModel_HiltModules {
    @dagger.Module
    @InstallIn
    public static abstract class BindsModule {
    }

    @dagger.Module
    @InstallIn
    public static final class KeyModule {
    }
}
