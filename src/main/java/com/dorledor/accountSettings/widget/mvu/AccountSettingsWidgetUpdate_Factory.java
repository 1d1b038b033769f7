/*
 * Dagger factory for AccountSettingsWidgetUpdate; each get() call builds a fresh instance with the
 * no-argument constructor, so instances are never shared between callers.
 */
package com.dorledor.accountSettings.widget.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountSettingsWidgetUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    return new AccountSettingsWidgetUpdate();
  }

  public static final class InstanceHolder {
    static {
      // Runs once, when InstanceHolder is first initialized.
      new AccountSettingsWidgetUpdate_Factory();
    }
  }
}
