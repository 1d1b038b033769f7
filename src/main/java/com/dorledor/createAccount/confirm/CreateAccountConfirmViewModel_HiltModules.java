/*
 * Holds the two Dagger modules Hilt associates with CreateAccountConfirmViewModel, which
 * @OriginatingElement names as their source class; neither module declares any member here.
 */
package com.dorledor.createAccount.confirm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = CreateAccountConfirmViewModel.class
)
public final class CreateAccountConfirmViewModel_HiltModules {
  /**
   * Installed into ViewModelComponent, so its bindings would be scoped to one view model's
   * lifetime; its body is empty.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  /**
   * Installed app-wide in SingletonComponent; a final class with no members here.
   */
  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
