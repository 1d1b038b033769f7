/*
 * Dagger-generated Factory with no dependencies; get() builds a new GsonFactory on each call, so
 * callers never share one, and InstanceHolder's static initializer constructs one factory.
 */
package com.pellaza.gsonUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GsonFactory_Factory implements Factory {
  @Override
  public final Object get() {
    return new GsonFactory();
  }

  public static final class InstanceHolder {
    static {
      new GsonFactory_Factory();
    }
  }
}
