/*
 * Handles DismissEvent by calling dismiss on the BiometricAuthenticator's repository and returning
 * HandlerResult.Done. Its Factory fetches the authenticator from a provider and builds a new
 * handler on each call.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class DismissEventHandler extends UseCase<DismissEvent, Object, HandlerResult> {
    @NotNull
    public final BiometricAuthenticator host;

    public DismissEventHandler(@NotNull BiometricAuthenticator biometricAuthenticator) {
        // The key registers DismissEvent as the input type this use case accepts.
        super(ClassKeys.of(DismissEvent.class), false);
        this.host = biometricAuthenticator;
    }

    @Override
    public final Object execute(ExecutionScope scope, Object input) {
        DismissEvent payload = (DismissEvent) input;
        this.host.repository.dismiss();
        return HandlerResult.Done.INSTANCE;
    }

    @Keep
    public static final class Factory implements Provider {

        @NotNull
        public final Provider<BiometricAuthenticator> provider;

        public Factory(DelegateProvider provider) {
            this.provider = provider;
        }

        @Override
        public final Object invoke() {
            // The provider is queried on every invoke, so each handler gets whatever authenticator
            // it returns at that moment.
            BiometricAuthenticator authenticator = this.provider.invoke();
            return new DismissEventHandler(authenticator);
        }
    }
}
