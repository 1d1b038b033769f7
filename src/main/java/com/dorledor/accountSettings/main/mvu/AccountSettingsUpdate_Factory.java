/*
 * Builds AccountSettingsUpdate for Dagger through its no-argument constructor; get() forwards to
 * the static newInstance(), so each call returns a new object, while InstanceHolder keeps a single
 * factory.
 */
package com.dorledor.accountSettings.main.mvu;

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
public final class AccountSettingsUpdate_Factory implements Factory<AccountSettingsUpdate> {
  @Override
  public AccountSettingsUpdate get() {
    return newInstance();
  }

  // Static entry that creates the update without needing a factory instance.
  public static AccountSettingsUpdate newInstance() {
    return new AccountSettingsUpdate();
  }

  public static final class InstanceHolder {
    private static final AccountSettingsUpdate_Factory INSTANCE = new AccountSettingsUpdate_Factory();
  }
}
