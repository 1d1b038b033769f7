/*
 * A Dagger Factory whose get() constructs a new InAppContentBlockViewsHolder on every call, so two
 * calls never return the same object. InstanceHolder's static initializer creates one factory when
 * that class is first initialized.
 */
package com.pellaza.bloomreach;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class InAppContentBlockViewsHolder_Factory implements Factory {

    public static final class InstanceHolder {
        static {
            new InAppContentBlockViewsHolder_Factory();
        }
    }

    @Override
    public final Object get() {
        return new InAppContentBlockViewsHolder();
    }
}
