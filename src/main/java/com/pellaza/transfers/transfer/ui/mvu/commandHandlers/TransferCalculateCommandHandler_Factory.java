/*
 * Dagger Factory in the transfer command-handlers package, annotated as generated and carrying
 * both scope and qualifier metadata on the class.
 */
package com.pellaza.transfers.transfer.ui.mvu.commandHandlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TransferCalculateCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
