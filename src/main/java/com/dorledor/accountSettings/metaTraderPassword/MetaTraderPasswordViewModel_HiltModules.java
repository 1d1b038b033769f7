/*
 * Groups two empty Dagger modules tied to MetaTraderPasswordViewModel by @OriginatingElement,
 * installing one in ViewModelComponent and the other in SingletonComponent; neither declares a
 * binding.
 */
package com.dorledor.accountSettings.metaTraderPassword;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = MetaTraderPasswordViewModel.class
)
public final class MetaTraderPasswordViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  /**
   * SingletonComponent is Hilt's application-wide component, so this module sits outside the
   * per-view-model component that holds BindsModule.
   */
  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
