/*
 * Holds two empty Dagger modules tied to IntroVerificationViewModel by @OriginatingElement, and
 * installs them into the ViewModel, activity-retained and singleton components.
 */
package com.dorledor.verification.intro;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = IntroVerificationViewModel.class
)
public final class IntroVerificationViewModel_HiltModules {
  /**
   * Declares no bindings, so installing it in both components leaves their graphs unchanged.
   */
  @dagger.Module
  @InstallIn({
      ViewModelComponent.class,
      ActivityRetainedComponent.class
  })
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
