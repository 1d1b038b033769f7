/*
 * Groups the Hilt modules that OriginatingElement ties to PositionsViewModel: BindsModule targets
 * ViewModelComponent and KeyModule targets SingletonComponent. Neither nested class has members.
 */
package com.dorledor.positions.main;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = PositionsViewModel.class
)
public final class PositionsViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
