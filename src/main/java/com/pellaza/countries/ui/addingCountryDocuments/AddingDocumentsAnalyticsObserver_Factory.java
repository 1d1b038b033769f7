/*
 * Dagger-generated Factory implementation whose empty scope and qualifier metadata mark an
 * unscoped, unqualified binding, matched by type alone.
 */
package com.pellaza.countries.ui.addingCountryDocuments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AddingDocumentsAnalyticsObserver_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
