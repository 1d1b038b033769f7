/*
 * A Dagger Factory that builds a LegalDocumentsUpdate on each get call, with one shared factory
 * instance kept in a nested holder class.
 */
package com.dorledor.more.ui.legalDocuments.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LegalDocumentsUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    // The result is not cached, so two get calls return two distinct LegalDocumentsUpdate objects.
    return new LegalDocumentsUpdate();
  }

  public static final class InstanceHolder {
    private static final LegalDocumentsUpdate_Factory INSTANCE = new LegalDocumentsUpdate_Factory();
  }
}
