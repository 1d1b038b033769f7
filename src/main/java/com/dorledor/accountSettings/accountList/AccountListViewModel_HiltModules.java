package com.dorledor.accountSettings.accountList;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Groups the Dagger modules Hilt installs for AccountListViewModel; both are empty here.
 */
@OriginatingElement
public final class AccountListViewModel_HiltModules {

    @dagger.Module
    @InstallIn
    public static abstract class BindsModule {
    }

    @dagger.Module
    @InstallIn
    public static final class KeyModule {
    }
}
