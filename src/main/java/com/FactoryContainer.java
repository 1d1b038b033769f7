/*
 * Provider-style factory that resolves four dependencies and produces a FactoryContainer.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class FactoryContainer {
   @Keep2
    public static final class ContainerFactory implements Provider {
      @NotNull
      public final Provider<AccountsRepo> kcProvider;
      @NotNull
      public final Provider<TradingStreamManager> frhProvider;
      @NotNull
      public final Provider<TradingRepository> eqhProvider;
      @NotNull
      public final Provider<SxcRepository> sxcProvider;

      /**
       * Each ProviderSource is stored as the matching Provider field, and none of them is invoked
       * until invoke().
       */
      public ContainerFactory(ProviderSource kc, ProviderSource frh, ProviderSource eqh, ProviderSource sxc) {
         this.kcProvider = kc;
         this.frhProvider = frh;
         this.eqhProvider = eqh;
         this.sxcProvider = sxc;
      }

      /**
       * Each call invokes kc, frh, eqh and sxc in that order, so their side effects and exceptions
       * occur in that order, and then returns a new FactoryContainer.
       */
      @Override
      public final Object invoke() {
         AccountsRepo kc = kcProvider.invoke();
         TradingStreamManager frh = frhProvider.invoke();
         TradingRepository eqh = eqhProvider.invoke();
         SxcRepository sxc = sxcProvider.invoke();
         return new FactoryContainer();
      }
   }
}
