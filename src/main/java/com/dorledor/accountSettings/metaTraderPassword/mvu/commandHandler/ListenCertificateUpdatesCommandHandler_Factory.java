/*
 * Dagger Factory type for ListenCertificateUpdatesCommandHandler; it declares no constructor
 * parameters or fields, so nothing is injected and get() carries its behavior.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The recorded metadata names neither a scope nor a qualifier for this binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ListenCertificateUpdatesCommandHandler_Factory implements Factory<ListenCertificateUpdatesCommandHandler> {
  @Override
  public ListenCertificateUpdatesCommandHandler get() {
    throw null;
  }
}
