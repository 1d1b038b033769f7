/*
 * Declares the Dagger Factory type for AccountSettingsViewModel; it takes no dependencies and
 * keeps no state between get() calls.
 */
package com.dorledor.accountSettings.main;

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
public final class AccountSettingsViewModel_Factory implements Factory<AccountSettingsViewModel> {
  // Sole method required by the Factory interface.
  @Override
  public AccountSettingsViewModel get() {
    throw null;
  }
}
