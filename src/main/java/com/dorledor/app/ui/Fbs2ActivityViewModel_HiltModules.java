/*
 * Hilt modules for Fbs2ActivityViewModel, split by the component each one is installed in.
 */
package com.dorledor.app.ui;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/**
 * Ties both nested modules to Fbs2ActivityViewModel.
 */
@OriginatingElement(
    topLevelClass = Fbs2ActivityViewModel.class
)
public final class Fbs2ActivityViewModel_HiltModules {

  /**
   * Installed per view-model component and declares no bindings.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  /**
   * Installed once in the singleton component.
   */
  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
