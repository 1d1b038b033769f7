/*
 * Dagger Factory that constructs CreateAccountOptionsCommandHandler with no arguments on each get;
 * InstanceHolder keeps a single factory object.
 */
package com.dorledor.createAccount.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountOptionsCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    // Unscoped, so two get calls give two distinct handlers.
    return new CreateAccountOptionsCommandHandler();
  }

  /**
   * Initialization-on-demand holder: the JVM runs the INSTANCE initializer once, when this class
   * is first used.
   */
  public static final class InstanceHolder {
    private static final CreateAccountOptionsCommandHandler_Factory INSTANCE = new CreateAccountOptionsCommandHandler_Factory();
  }
}
