/*
 * Raw Dagger Factory whose get is declared to return Object; its empty @ScopeMetadata and
 * @QualifierMetadata mark the binding as unscoped and unqualified.
 */
package com.dorledor.more.ui.personal.mvu.commandHandlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ListenPersonalUserUpdatesCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException
    throw null;
  }
}
