/*
 * Implements Dagger's Factory interface with an untyped get(); the generated, qualifier and scope
 * metadata annotations carry no arguments at all.
 */
package com.dorledor.markets.instrument.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ListenRateQuotesCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
