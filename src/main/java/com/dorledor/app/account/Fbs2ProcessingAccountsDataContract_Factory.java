/*
 * Dagger factory for Fbs2ProcessingAccountsDataContract whose get() returns nothing; throw null
 * raises a NullPointerException on each call.
 */
package com.dorledor.app.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Fbs2ProcessingAccountsDataContract_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
