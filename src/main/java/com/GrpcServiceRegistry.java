/*
 * Builds gRPC call targets from configuration and hands out service objects. The constructor walks
 * each configured range and builds one channel per range with that range's interceptors and SSL
 * settings. Every event class listed in the range's endpoint keys is mapped to a MethodHandle on
 * that channel. createService looks up a key's call options, adds optional interceptors and
 * attributes, and passes them to the key's factory; getService caches a plain createService result
 * per key. The nested factory resolves every dependency and builds a new registry.
 */
package com;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class GrpcServiceRegistry {
    /**
     * Factories by key; createService uses the one matching the requested key.
     */
    @NotNull
    public final Map<EventClass<?>, ServiceFactory<?>> serviceFactories;
    /**
     * Services made by getService, keyed by ServiceKey and filled on first request; access is not
     * synchronized.
     */
    @NotNull
    public final LinkedHashMap instances;
    /**
     * Filled once from the (class, MethodHandle) pairs gathered across all ranges.
     */
    @NotNull
    public final Map<EventClass<?>, CallOptions> endpoints;
    /**
     * Records which channel each event class was bound to. A class listed in several ranges keeps
     * the last channel, because put overwrites the earlier one.
     */
    @NotNull
    public final LinkedHashMap channels;

    public GrpcServiceRegistry(@NotNull ConfigSource configSource, @NotNull List<? extends Interceptor> interceptors, @NotNull Lazy<? extends List<SslConfig>> lazySslConfigs, @NotNull ClientOptions channelFactory, @NotNull FeatureFlags featureFlags, @NotNull ChannelFactories.Builder builder, @NotNull Map<EventClass<?>, ? extends ServiceFactory<?>> serviceFactories) {
        // Store service factories
        this.serviceFactories = (Map<EventClass<?>, ServiceFactory<?>>) (Map) serviceFactories;
        this.instances = new LinkedHashMap();

        // Channels map for keeping track of channels
        LinkedHashMap channelMap = new LinkedHashMap();

        // Pairs from all ranges are gathered here in range order before the map is built, so the
        // duplicate check sees every key.
        ArrayList<Pair<EventClass<?>, MethodHandle>> configEntries = new ArrayList<>();

        for (ConfigRange config : (ArrayList<ConfigRange>) configSource.getRanges()) {
            // Filter interceptors if needed
            List<? extends Interceptor> filteredInterceptors;
            // When the range asks for it, ExcludedInterceptor instances are dropped and the rest
            // keep their order; otherwise the shared list is used as is.
            if (config.filterInterceptors) {
                ArrayList<Interceptor> kept = new ArrayList<>();
                filteredInterceptors = kept;
                for (Object item : interceptors) {
                    if (!(item instanceof ExcludedInterceptor)) {
                        kept.add((Interceptor) item);
                    }
                }
            } else {
                filteredInterceptors = interceptors;
            }

            // Determine SSL config
            SslConfig sslConfig = null;
            // useDefaultSsl takes precedence over sslIndex. With neither set, sslConfig stays null
            // and the channel receives a null socket factory.
            if (config.useDefaultSsl) {
                sslConfig = SslConfigs.defaults();
            } else if (config.sslIndex != null) {
                // The SSL list is read only here, when a range gives an index and does not ask for
                // the default.
                sslConfig = (SslConfig) CollectionsKt.M(config.sslIndex.intValue(), lazySslConfigs.getValue());
            }

            // Build channel
            ChannelHandle channel = builder.build(
                    config.address,
                    sslConfig != null ? sslConfig.socketFactory : null,
                    filteredInterceptors,
                    channelFactory.getChannelOptions()
            );

            // Every event class in the range gets its own method handle over the channel's
            // transport and authority, and is also recorded in channelMap.
            Iterable<EventClass<?>> endpointKeys = config.endpoint.keys;
            ArrayList<Pair<EventClass<?>, MethodHandle>> methodHandles = new ArrayList<>(
                    CollectionUtils.collectionSize(endpointKeys, 10)
            );

            for (Object keyObj : endpointKeys) {
                EventClass<?> eventClass = (EventClass<?>) keyObj;
                JsonFormat descriptor = new JsonFormat(eventClass);
                MethodHandle methodHandle = new MethodHandle(
                        channel.transport,
                        channel.authority,
                        descriptor
                );
                channelMap.put(eventClass, channel);
                methodHandles.add(new Pair(eventClass, methodHandle));
            }

            MutableCollectionsKt.addAllInto(configEntries, methodHandles);
        }

        // With the flag on, the keys are checked for repeats. When CollectionsKt.F(keys) has fewer
        // elements than keys, the problem is reported, and then throw null ends construction with
        // a NullPointerException.
        if (featureFlags.isEnabled()) {
            ArrayList<EventClass<?>> keys = new ArrayList<>(
                    CollectionUtils.collectionSize(configEntries, 10)
            );
            for (Pair pair : configEntries) {
                keys.add((EventClass<?>) pair.getFirst());
            }

            if (CollectionsKt.F(keys).size() < keys.size()) {
                ErrorReporter2.report("GRPC services has duplications");
                throw null;
            }
        }

        this.endpoints = Maps.toMap(configEntries);
        this.channels = channelMap;
    }

    /**
     * Shortcut for createService with no extra interceptors and the empty attribute map; unlike
     * getService, it does not cache the result.
     */
    public static Object callWithDefaults(GrpcServiceRegistry registry, ServiceKey key, Interceptor[] interceptors) {
        return registry.createService(key, interceptors, EmptyMaps.INSTANCE);
    }

    @NotNull
    public final Object createService(@NotNull ServiceKey key, @NotNull Interceptor[] interceptors, @NotNull Map attributes) {
        // Get the call options for this key
        Object callOptionsObj = this.endpoints.get(key);
        // A missing endpoint is reported through ErrorLog and yields null instead of a service.
        if (callOptionsObj == null) {
            ErrorLog.report(Texts.concat("GRPC endpoint for ", key.getName(), " not found."));
            return null;
        }
        CallOptions callOptions = (CallOptions) callOptionsObj;

        // Apply interceptors if needed
        if (interceptors.length != 0) {
            // The interceptors are copied into a fresh array before being attached, so later
            // writes to the caller's array do not reach the options.
            callOptions = callOptions.withInterceptors(Arrays.copyOf(interceptors, interceptors.length));
        }

        // Apply attributes if needed
        if (!attributes.isEmpty()) {
            // Attributes are wrapped with the key in a JsonFormat and attached only when the map
            // is non-empty, so the default empty map leaves the options as they were.
            callOptions = callOptions.withAttributes(new JsonFormat(key, attributes));
        }

        // Get the factory for this key
        Object factoryObj = this.serviceFactories.get(key);
        // The factory turns the adjusted options into the service. With no factory for the key, an
        // error is logged and null is returned.
        if (factoryObj != null) {
            return ((ServiceFactory) factoryObj).create(callOptions);
        }

        ErrorLog.report(Texts.concat("Grpc service factory for ", key.getName(), " not found."));
        return null;
    }

    @NotNull
    public final Object getService(@NotNull ServiceKey key) {
        // Check if we already have an instance for this key
        LinkedHashMap instances = this.instances;
        Object instance = instances.get(key);
        // The cached instance is made with no interceptors and no attributes. A null result is
        // stored too, but it reads back as null, so the next call tries again.
        if (instance == null) {
            instance = createService(key, new Interceptor[0], EmptyMaps.INSTANCE);
            instances.put(key, instance);
        }
        return instance;
    }

    /**
     * Resolves every dependency on each invoke and builds a new registry from them.
     */
    @Keep2
    public static final class ServiceRegistryFactory implements Provider {
        @NotNull
        public final Provider<ConfigSource> configProvider;
        @NotNull
        public final Provider<List<Interceptor>> servicesProvider;
        @NotNull
        public final Provider<List<SslConfig>> interceptorsProvider;
        @NotNull
        public final Provider<ClientOptions> channelProvider;
        @NotNull
        public final Provider<FeatureFlags> optionsProvider;
        @NotNull
        public final ProviderSupplier factoryProvider;
        @NotNull
        public final Factory mapProvider;

        public ServiceRegistryFactory(ProviderSupplier configProvider, ProviderSupplier servicesProvider,
                                      ProviderSupplier interceptorsProvider, ProviderSupplier channelProvider,
                                      ProviderSupplier optionsProvider, ProviderSupplier factoryProvider,
                                      Factory mapProvider) {
            this.configProvider = configProvider;
            this.servicesProvider = servicesProvider;
            this.interceptorsProvider = interceptorsProvider;
            this.channelProvider = channelProvider;
            this.optionsProvider = optionsProvider;
            this.factoryProvider = factoryProvider;
            this.mapProvider = mapProvider;
        }

        @Override
        public final Object invoke() {
            ConfigSource configSource = configProvider.invoke();
            List<Interceptor> services = servicesProvider.invoke();

            // Convert Provider<List<SslConfig>> to Lazy<List<SslConfig>>
            Provider<List<SslConfig>> interceptorsProvider = this.interceptorsProvider;
            // A provider that is already Lazy is used directly; any other is wrapped in a
            // ProviderSupplier, so the registry always receives the SSL list through Lazy.
            Lazy<List<SslConfig>> lazySslConfigs = interceptorsProvider instanceof Lazy
                    ? (Lazy<List<SslConfig>>) interceptorsProvider
                    : new ProviderSupplier<>(interceptorsProvider);

            ClientOptions channelProvider = this.channelProvider.invoke();
            FeatureFlags optionsProvider = this.optionsProvider.invoke();
            // The channel builder comes from getValue on its ProviderSupplier, and the factory map
            // comes from the Factory's invoke.
            ChannelFactories.Builder builder = (ChannelFactories.Builder) this.factoryProvider.getValue();
            Map map = (Map) this.mapProvider.invoke();

            return new GrpcServiceRegistry(configSource, services, lazySslConfigs, channelProvider, optionsProvider, builder, map);
        }
    }
}
