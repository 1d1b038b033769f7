/*
 * Dagger factory for the app-status command handler; get() never returns, since `throw null`
 * raises a NullPointerException on each call.
 */
package com.dorledor.auth.maintenance.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetAppStatusCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
