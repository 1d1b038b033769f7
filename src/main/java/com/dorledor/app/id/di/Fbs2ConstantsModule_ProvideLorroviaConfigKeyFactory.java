/*
 * Implements Dagger's Factory interface with a no-argument get(); the empty qualifier and scope
 * metadata record an unqualified, unscoped binding.
 */
package com.dorledor.app.id.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class Fbs2ConstantsModule_ProvideLorroviaConfigKeyFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
