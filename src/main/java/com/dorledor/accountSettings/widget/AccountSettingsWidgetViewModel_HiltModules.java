/*
 * Pairs two Dagger modules installed in the ViewModelComponent and tied by OriginatingElement to
 * AccountSettingsWidgetViewModel; neither module declares any binding here.
 */
package com.dorledor.accountSettings.widget;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AccountSettingsWidgetViewModel.class
)
public final class AccountSettingsWidgetViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }
}
