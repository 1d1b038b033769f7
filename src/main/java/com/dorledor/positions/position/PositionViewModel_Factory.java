/*
 * Provider Dagger calls through get for PositionViewModel requests; the empty metadata annotations
 * mean the binding is unscoped and unqualified.
 */
package com.dorledor.positions.position;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PositionViewModel_Factory implements Factory<PositionViewModel> {
  @Override
  public PositionViewModel get() {
    throw null;
  }
}
