/*
 * Shared function instance that builds a service bundle by resolving the core, state and support
 * services from the given dependency scope, in that order.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class DependencyFactory extends ArityLambda implements Function1 {
    public static final DependencyFactory INSTANCE = new DependencyFactory(1);

    @Override
    public final Object invoke(Object obj) {
        DependencyScope scope = (DependencyScope) obj;
        return new ServiceBundle((CoreService) DependencyScope.get(scope, CoreService.class), (StateService) DependencyScope.get(scope, StateService.class), (SupportService) DependencyScope.get(scope, SupportService.class));
    }

    public DependencyFactory(int i) {
        super(i);
    }
}
