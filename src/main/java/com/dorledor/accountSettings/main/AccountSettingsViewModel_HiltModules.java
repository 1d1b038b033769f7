/*
 * Groups two empty Dagger modules that @OriginatingElement links to AccountSettingsViewModel,
 * installing one per component; neither declares a binding.
 */
package com.dorledor.accountSettings.main;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = AccountSettingsViewModel.class
)
public final class AccountSettingsViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  /**
   * Installed in the SingletonComponent, Hilt's application-wide component, unlike BindsModule,
   * which sits in the per-view-model component.
   */
  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
