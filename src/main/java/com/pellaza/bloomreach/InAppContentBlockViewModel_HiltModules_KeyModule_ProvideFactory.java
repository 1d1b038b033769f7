/*
 * A Dagger Factory whose get() always returns Boolean.TRUE, reading no state and taking no input.
 * The nested InstanceHolder builds one factory in its static initializer, which runs once, when
 * the JVM first initializes that holder class.
 */
package com.pellaza.bloomreach;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class InAppContentBlockViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {

    public static final class InstanceHolder {
        static {
            new InAppContentBlockViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return Boolean.TRUE;
    }
}
