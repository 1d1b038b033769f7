/*
 * Attaches Hilt modules to TransactionDetailsViewModel via OriginatingElement, splitting them
 * between a component scoped to the view model and the application-wide SingletonComponent.
 */
package com.dorledor.funds.transactionDetails;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = TransactionDetailsViewModel.class
)
public final class TransactionDetailsViewModel_HiltModules {
  /**
   * Installed in ViewModelComponent, whose lifetime matches the view model and which supplies its
   * SavedStateHandle.
   */
  @Module
  @InstallIn({ViewModelComponent.class})
  @SuppressWarnings("ALL")
  public abstract static class BindsModule {
  }

  /**
   * KeyModule, unlike BindsModule, is installed in SingletonComponent, so it lives for the whole
   * application rather than for one view model instance.
   */
  @Module
  @InstallIn({SingletonComponent.class})
  @SuppressWarnings("ALL")
  public static final class KeyModule {
  }
}
