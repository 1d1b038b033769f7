/*
 * Declares Dagger's Factory for AccountSettingsEffectHandler; it receives no dependencies and
 * stores no fields, leaving get() as its one behavior.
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
public final class AccountSettingsEffectHandler_Factory implements Factory<AccountSettingsEffectHandler> {
  // Overrides the Factory contract's only method.
  @Override
  public AccountSettingsEffectHandler get() {
    throw null;
  }
}
