/*
 * Implements Dagger's Factory with an argument-free get(); empty qualifier and scope metadata mark
 * the binding as unqualified and unscoped.
 */
package com.dorledor.auth.auth2.mvu.commandHandlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class Auth2StartSocialAuthCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
