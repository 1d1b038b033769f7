/*
 * A MembersInjector for BaseApp whose injectMembers leaves the given instance untouched, so
 * repeated calls, in any order, have no effect.
 */
package com.pellaza.core.app;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class BaseApp_MembersInjector implements MembersInjector<BaseApp> {
    @Override
    public final void injectMembers(BaseApp instance) {
        // No members to inject.
    }
}
