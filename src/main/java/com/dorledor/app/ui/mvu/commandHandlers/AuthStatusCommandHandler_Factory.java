/*
 * Dagger factory for AuthStatusCommandHandler; it implements Factory, and its empty qualifier and
 * scope metadata mark an unqualified, unscoped binding.
 */
package com.dorledor.app.ui.mvu.commandHandlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthStatusCommandHandler_Factory implements Factory<AuthStatusCommandHandler> {
  @Override
  public AuthStatusCommandHandler get() {
    throw null;
  }
}
