/*
 * Handles an ActionRequest by saving the input's value into an ActionRepository and answering with
 * the shared empty result; the nested factory takes a repository from its delegate and builds a
 * new handler on each call.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ActionHandler
        extends SessionCreator<ActionRequest.Input, ActionRequest, ActionResult> {

    @NotNull
    public final ActionRepository repository;

    public ActionHandler(@NotNull ActionRepository actionRepository) {
        super(ClassKeys.of(ActionRequest.Input.class), false);

        repository = actionRepository;
    }

    @Override
    public final Object handle(Continuation continuation, Object input) {

        // The cast assumes input is an ActionRequest.Input; any other type throws
        // ClassCastException before anything is saved.
        repository.save(((ActionRequest.Input) input).value);

        EmptyResult result = EmptyResult.instance;

        return result;
    }

    @Keep2
    public static final class HandlerFactory implements Provider {
        @NotNull
        public final Provider<ActionRepository> delegate;

        public HandlerFactory(ActionRepositoryModule.RepositoryFactory factory) {
            delegate = factory;
        }

        @Override
        public final Object invoke() {
            ActionRepository repository = this.delegate.invoke();

            return new ActionHandler(repository);
        }
    }
}
