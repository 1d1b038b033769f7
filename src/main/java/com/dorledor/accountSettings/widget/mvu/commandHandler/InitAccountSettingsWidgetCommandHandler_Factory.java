/*
 * Dagger factory for InitAccountSettingsWidgetCommandHandler whose get() never returns a value;
 * throw null makes it raise a NullPointerException on each call.
 */
package com.dorledor.accountSettings.widget.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InitAccountSettingsWidgetCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
