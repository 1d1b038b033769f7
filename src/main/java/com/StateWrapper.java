/*
 * Holds a NavigationStack for injection. The nested Factory pulls a NavigationStack from its
 * provider on each invoke and returns a new StateWrapper around it, caching nothing.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class StateWrapper {
    @NotNull
    public final NavigationStack state;

    public StateWrapper(@NotNull NavigationStack navigationStack) {
        this.state = navigationStack;
    }

    @GeneratedFactory
    public static final class Factory implements Provider {
        @NotNull
        public final Provider<NavigationStack> stateProvider;

        public Factory(InstanceProvider provider) {
            this.stateProvider = provider;
        }

        @Override
        public final Object invoke() {
            NavigationStack navigationStack = stateProvider.invoke();
            return new StateWrapper(navigationStack);
        }
    }
}
