/*
 * Declares the Dagger Factory type for MetaTraderPasswordViewModel, with no constructor inputs and
 * no state kept between calls to get().
 */
package com.dorledor.accountSettings.metaTraderPassword;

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
public final class MetaTraderPasswordViewModel_Factory implements Factory<MetaTraderPasswordViewModel> {
  // Implements the single Factory method that Dagger calls for this binding.
  @Override
  public MetaTraderPasswordViewModel get() {
    throw null;
  }
}
