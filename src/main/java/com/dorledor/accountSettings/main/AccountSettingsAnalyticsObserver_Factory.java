/*
 * Stands as the Dagger Factory for AccountSettingsAnalyticsObserver, with no dependencies passed
 * in and no fields, so only get() defines its behavior.
 */
package com.dorledor.accountSettings.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The annotations record no scope and no qualifier for this binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountSettingsAnalyticsObserver_Factory implements Factory<AccountSettingsAnalyticsObserver> {
  @Override
  public AccountSettingsAnalyticsObserver get() {
    throw null;
  }
}
