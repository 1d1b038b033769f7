/*
 * Groups two empty Dagger modules linked to FbsVerificationWidgetViewModel through
 * OriginatingElement: KeyModule installed in SingletonComponent and BindsModule in
 * ViewModelComponent, neither of them declaring any binding.
 */
package com.dorledor.verification.widget;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = FbsVerificationWidgetViewModel.class
)
public final class FbsVerificationWidgetViewModel_HiltModules {
  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }
}
