/*
 * A Dagger Factory written against the raw Factory interface, so get returns Object and the class
 * suppresses unchecked and rawtypes warnings.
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
public final class LegalDocumentsEffectHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
