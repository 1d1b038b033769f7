/*
 * Groups the Hilt modules tied to FullVerificationCheckerViewModel through @OriginatingElement;
 * both nested modules install into ViewModelComponent.
 */
package com.dorledor.verification.full.checker;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = FullVerificationCheckerViewModel.class
)
public final class FullVerificationCheckerViewModel_HiltModules {
  /**
   * Abstract and empty, so it adds no bindings to the component.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
  }
}
