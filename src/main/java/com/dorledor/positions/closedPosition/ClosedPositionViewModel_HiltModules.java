/*
 * Holds the Hilt modules that OriginatingElement links to ClosedPositionViewModel, with
 * BindsModule in ViewModelComponent and KeyModule in SingletonComponent. Both are empty, so they
 * contribute no bindings by themselves.
 */
package com.dorledor.positions.closedPosition;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = ClosedPositionViewModel.class
)
public final class ClosedPositionViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
