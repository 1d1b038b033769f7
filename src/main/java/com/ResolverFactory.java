/*
 * Produces calculation-result flows from a metrics stream. createFlow casts its input to
 * CalculationInput.Params, asks the QuantityCalculator for its metrics stream and returns a
 * MetricsFlow holding the stream, the request and this factory. The nested provider builds a new
 * ResolverFactory from three dependency providers each time it is invoked.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ResolverFactory extends AbstractCombinedFlow<CalculationInput.Params, CalculationInput, CalculationResult> {

    @NotNull
    public final QuantityCalculator repository;

    @NotNull
    public final Analytics settings;

    @NotNull
    public final ResultMapper mapper;

    @Keep2
    public static final class ResolverFactoryProvider implements Provider {

        @NotNull
        public final Provider<QuantityCalculator> repositoryProvider;

        @NotNull
        public final Provider<Analytics> settingsProvider;

        @NotNull
        public final Provider<ResultMapper> mapperProvider;

        public ResolverFactoryProvider(ProviderSource providerSource, ProviderSource providerSource2, ComponentProviders.ResultMapperProvider mapperProvider) {
            this.repositoryProvider = providerSource;
            this.settingsProvider = providerSource2;
            this.mapperProvider = mapperProvider;
        }

        @Override
        public final Object invoke() {
            // Each call asks all three providers again and constructs a fresh instance; the
            // provider keeps no built instance.
            return new ResolverFactory(this.repositoryProvider.invoke(), this.settingsProvider.invoke(), this.mapperProvider.invoke());
        }
    }

    public ResolverFactory(@NotNull QuantityCalculator financialMetrics, @NotNull Analytics settings, @NotNull ResultMapper mapper) {
        // The Params class key passed to the base class matches the cast in createFlow, where an
        // input of another type would fail with ClassCastException.
        super(ClassKeys.of(CalculationInput.Params.class), false);
        this.repository = financialMetrics;
        this.settings = settings;
        this.mapper = mapper;
    }

    @Override
    public final Object createFlow(FlowScope scope, Object input) {
        CalculationInput.Params request = (CalculationInput.Params) input;
        // The stream is fetched on every createFlow call rather than once in the constructor.
        ValueStream<FinancialMetrics> metrics = this.repository.metrics();
        return new MetricsFlow(metrics, request, this);
    }
}
