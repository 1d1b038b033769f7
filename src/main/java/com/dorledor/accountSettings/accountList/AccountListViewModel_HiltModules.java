/*
 * Groups two empty Dagger modules tied to AccountListViewModel through OriginatingElement:
 * BindsModule is installed in the ViewModel component and KeyModule in the activity-retained
 * component, and neither declares any binding or provider method.
 */
package com.dorledor.accountSettings.accountList;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = AccountListViewModel.class)
public final class AccountListViewModel_HiltModules {

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class BindsModule {
    }

    @dagger.Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
    }
}
