/*
 * Dagger factory entry for PositionEffectHandler; the graph calls get on injection, and the
 * metadata names neither a scope nor a qualifier.
 */
package com.dorledor.positions.position.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PositionEffectHandler_Factory implements Factory<PositionEffectHandler> {
  @Override
  public PositionEffectHandler get() {
    throw null;
  }
}
