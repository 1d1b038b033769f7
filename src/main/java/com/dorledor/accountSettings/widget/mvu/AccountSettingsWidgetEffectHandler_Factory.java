/*
 * Dagger factory that never yields an effect handler: get() executes throw null and so raises a
 * NullPointerException.
 */
package com.dorledor.accountSettings.widget.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountSettingsWidgetEffectHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
