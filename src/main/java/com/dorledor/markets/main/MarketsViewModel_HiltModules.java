/*
 * Ties two Hilt modules to MarketsViewModel through OriginatingElement: one is installed in the
 * ViewModelComponent, the other in the SingletonComponent, and neither declares any bindings here.
 */
package com.dorledor.markets.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = MarketsViewModel.class
)
public final class MarketsViewModel_HiltModules {
  /**
   * Abstract and empty, so it adds no bindings to the ViewModelComponent.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
