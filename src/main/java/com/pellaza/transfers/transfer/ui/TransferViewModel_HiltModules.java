/*
 * Holds two empty Hilt-installed Dagger modules, an abstract BindsModule and a final KeyModule,
 * neither declaring any binding here.
 */
package com.pellaza.transfers.transfer.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement
public final class TransferViewModel_HiltModules {
  @dagger.Module
  @InstallIn
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn
  public static final class KeyModule {
  }
}
