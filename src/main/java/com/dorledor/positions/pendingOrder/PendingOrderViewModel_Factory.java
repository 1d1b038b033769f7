/*
 * Provider that Dagger consults through get when a PendingOrderViewModel is requested; the empty
 * metadata annotations mark the binding as unscoped and unqualified.
 */
package com.dorledor.positions.pendingOrder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PendingOrderViewModel_Factory implements Factory<PendingOrderViewModel> {
  @Override
  public PendingOrderViewModel get() {
    throw null;
  }
}
