/*
 * Shared factory lambda that builds a ServiceFacade from the NetworkService and StorageService
 * resolved from the given dependency scope.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class DependencyBuilder extends Lambda implements Function1 {

    /**
     * Arity 1 matches the single scope argument that invoke takes.
     */
    public static final DependencyBuilder INSTANCE = new DependencyBuilder(1);

    @Override
    public final Object invoke(Object obj) {
        DependencyScope scope = (DependencyScope) obj;
        return new ServiceFacade((NetworkService) DependencyScope.get(scope, NetworkService.class), (StorageService) DependencyScope.get(scope, StorageService.class));
    }

    public DependencyBuilder(int arity) {
        super(arity);
    }
}
