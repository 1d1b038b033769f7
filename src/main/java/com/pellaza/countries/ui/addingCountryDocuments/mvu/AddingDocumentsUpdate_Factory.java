/*
 * Dagger-generated Factory with empty scope and qualifier metadata; get() builds an
 * AddingDocumentsUpdate through its no-argument constructor, needing no injected dependencies.
 */
package com.pellaza.countries.ui.addingCountryDocuments.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AddingDocumentsUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    // Each call constructs a new instance and nothing in this class caches it, so two requests
    // yield two distinct objects.
    return new AddingDocumentsUpdate();
  }

  public static final class InstanceHolder {
    static {
      new AddingDocumentsUpdate_Factory();
    }
  }
}
