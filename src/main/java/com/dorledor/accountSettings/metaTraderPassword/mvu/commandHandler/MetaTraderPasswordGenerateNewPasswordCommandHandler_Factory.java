/*
 * Declares Dagger's Factory for MetaTraderPasswordGenerateNewPasswordCommandHandler; with no
 * fields, constructor or injected inputs, all of its behavior sits in get().
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata mark the binding as unscoped and unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MetaTraderPasswordGenerateNewPasswordCommandHandler_Factory implements Factory<MetaTraderPasswordGenerateNewPasswordCommandHandler> {
  @Override
  public MetaTraderPasswordGenerateNewPasswordCommandHandler get() {
    throw null;
  }
}
