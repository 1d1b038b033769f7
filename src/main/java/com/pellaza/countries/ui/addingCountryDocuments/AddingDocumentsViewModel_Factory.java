/*
 * Dagger-generated Factory implementation; both metadata annotations are empty, so the binding has
 * no scope and no qualifier.
 */
package com.pellaza.countries.ui.addingCountryDocuments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AddingDocumentsViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
