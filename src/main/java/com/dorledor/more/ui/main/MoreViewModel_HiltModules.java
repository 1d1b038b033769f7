/*
 * Holds two empty Hilt modules for MoreViewModel: BindsModule installs into ViewModelComponent and
 * KeyModule into SingletonComponent, and neither declares a binding.
 */
package com.dorledor.more.ui.main;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/**
 * Links both nested modules back to MoreViewModel as the type they were generated from.
 */
@OriginatingElement(
    topLevelClass = MoreViewModel.class
)
public final class MoreViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
