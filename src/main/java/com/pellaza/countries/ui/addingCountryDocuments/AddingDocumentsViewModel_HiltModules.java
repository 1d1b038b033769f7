package com.pellaza.countries.ui.addingCountryDocuments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Hilt modules generated for AddingDocumentsViewModel, installed into the ViewModel and activity-retained components.
 */
@OriginatingElement(
    topLevelClass = AddingDocumentsViewModel.class
)
public final class AddingDocumentsViewModel_HiltModules {
  /**
   * Installed in ViewModelComponent, so its bindings live only as long as one ViewModel.
   */
  @InstallIn({
      ViewModelComponent.class
  })
  @dagger.Module
  public abstract static class BindsModule {
  }

  /**
   * Installed in ActivityRetainedComponent, where the view-model key set is read.
   */
  @InstallIn({
      ActivityRetainedComponent.class
  })
  @dagger.Module
  public static final class KeyModule {
  }
}
