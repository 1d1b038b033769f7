/*
 * Factory lambda that builds a new RepositoryModel on each call from the captured repository and
 * dispatcher, with EmptyContext as its context.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class FactoryInvoker implements Function0 {
   public final Repository repository;
   public final Dispatcher dispatcher;

   public FactoryInvoker(Repository repository, DispatcherImpl dispatcher) {
      super();
      this.repository = repository;
      this.dispatcher = dispatcher;
   }

   @Override
   public final Object invoke() {
      return new RepositoryModel(this.repository, EmptyContext.INSTANCE, this.dispatcher);
   }
}
