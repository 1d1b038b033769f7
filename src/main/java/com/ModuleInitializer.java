/*
 * Registers lazy factories for seven service types in a ServiceRegistry's factory map, keyed by
 * class.
 */
package com;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModuleInitializer extends Lambda implements Function1 {

    public static final ModuleInitializer INSTANCE = new ModuleInitializer(1);

    @Override
    public final Object invoke(Object obj) {
        ServiceRegistry module = (ServiceRegistry) obj;
        // HashMap.put replaces an existing mapping for the same class, so running this twice still
        // leaves one factory per type.
        module.factories.put(ResultService.class, new LazyFactory<>(ResultFactory.INSTANCE));
        // This is the same map as module.factories; the local only shortens the remaining calls.
        HashMap factories = module.factories;
        factories.put(ReportService.class, new LazyFactory<>(ReportServiceFactory.INSTANCE));
        factories.put(SyncService.class, new LazyFactory<>(SyncServiceFactory.INSTANCE));
        factories.put(SdkConfig.class, new LazyFactory<>(SdkConfigFactory.INSTANCE));
        factories.put(CacheService.class, new LazyFactory<>(CacheServiceFactory.INSTANCE));
        factories.put(ValidationService.class, new LazyFactory<>(ValidationServiceFactory.INSTANCE));
        factories.put(HistoryService.class, new LazyFactory<>(HistoryServiceFactory.INSTANCE));
        return Unit.INSTANCE;
    }

    public ModuleInitializer(int i) {
        super(i);
    }
}
