/*
 * Dagger-generated Factory with no dependencies; get() builds a fresh DemoDepositUpdate on each
 * call, so instances are never shared, and InstanceHolder's static initializer constructs one
 * factory.
 */
package com.pellaza.demoDeposit.ui.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DemoDepositUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    return new DemoDepositUpdate();
  }

  public static final class InstanceHolder {
    static {
      new DemoDepositUpdate_Factory();
    }
  }
}
