/*
 * Dagger-generated Factory carrying empty scope and qualifier metadata, exposing get() as its
 * single method with an Object return type.
 */
package com.dorledor.verification.widget;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FbsVerificationWidgetViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
