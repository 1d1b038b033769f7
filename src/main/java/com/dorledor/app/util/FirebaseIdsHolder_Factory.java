/*
 * Dagger Factory whose get never returns a value: each call throws a NullPointerException via
 * throw null, so nothing receives an instance.
 */
package com.dorledor.app.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FirebaseIdsHolder_Factory implements Factory {
  @Override
  public final Object get() {
    // throw null raises a NullPointerException, because the thrown expression is null.
    throw null;
  }
}
