/*
 * Pairs two empty Dagger modules with CreateAccountViewModel, named by @OriginatingElement as the
 * class they belong to.
 */
package com.dorledor.createAccount.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = CreateAccountViewModel.class
)
public final class CreateAccountViewModel_HiltModules {
  /**
   * Bound into ViewModelComponent, so anything declared here would live per view model instance.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  /**
   * Bound into SingletonComponent for the whole application; declares nothing.
   */
  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
