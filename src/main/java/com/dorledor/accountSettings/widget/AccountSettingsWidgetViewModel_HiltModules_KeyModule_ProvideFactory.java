/*
 * Dagger factory whose get() always returns Boolean.TRUE; InstanceHolder's static initializer
 * constructs one factory the first time that holder class is initialized.
 */
package com.dorledor.accountSettings.widget;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountSettingsWidgetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // The same Boolean.TRUE object comes back on every call, so no new value is allocated.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new AccountSettingsWidgetViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
