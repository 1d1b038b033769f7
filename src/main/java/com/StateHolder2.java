/*
 * Wraps an AuthRepositoryType.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class StateHolder2 {
  @NotNull
  public final AuthRepositoryType source;

  public StateHolder2(@NotNull AuthRepositoryType authRepositoryType) {
    this.source = authRepositoryType;
  }

  /**
   * Each invoke creates a new StateHolder2, reading the repository from the provider at that
   * moment, so no holder is cached.
   */
  @rb5
  public static final class StateHolderFactory implements jje {
    @NotNull
    public final jje<AuthRepositoryType> provider;

    public StateHolderFactory(Supplier supplier) {
      this.provider = supplier;
    }

    @Override
    public final Object invoke() {
      return new StateHolder2(this.provider.invoke());
    }
  }
}
