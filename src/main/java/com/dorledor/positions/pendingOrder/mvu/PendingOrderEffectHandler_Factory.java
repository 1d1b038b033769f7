/*
 * Dagger factory entry for PendingOrderEffectHandler; the graph calls get on each injection, and
 * neither a scope nor a qualifier is attached.
 */
package com.dorledor.positions.pendingOrder.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PendingOrderEffectHandler_Factory implements Factory<PendingOrderEffectHandler> {
  @Override
  public PendingOrderEffectHandler get() {
    throw null;
  }
}
