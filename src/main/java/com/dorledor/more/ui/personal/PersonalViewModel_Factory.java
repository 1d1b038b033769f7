/*
 * Raw Dagger Factory whose get is typed as Object; the empty metadata annotations mark its binding
 * as having no scope and no qualifier.
 */
package com.dorledor.more.ui.personal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PersonalViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException
    throw null;
  }
}
