/*
 * Session creator for TradingAction.Load. For each load it reads the current account and builds a
 * flow from a TradingFlowBlock given this instance, that account and the load. The repository,
 * accounts repo, feature flags and mapper are stored as fields, and Factory pulls each from its
 * provider on every invoke.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class TradingStateFlow extends SessionCreator<TradingAction.Load, TradingAction, TradingResult> {

  @NotNull
  public final AccountsRepo api;

  @NotNull
  public final FeatureFlags handler;

  @NotNull
  public final TradingMapper mapper;

  @NotNull
  public final ApiService repository;

  @Keep
  public static final class Factory implements Provider {

    @NotNull
    public final Provider<AccountsRepo> apiProvider;

    @NotNull
    public final Provider<FeatureFlags> handlerProvider;

    @NotNull
    public final Provider<TradingMapper> mapperProvider;

    @NotNull
    public final Provider<ApiService> repositoryProvider;

    /**
     * Constructor order differs from field order: the first provider goes to repositoryProvider,
     * the second to apiProvider, the third to handlerProvider and the fourth to mapperProvider.
     */
    public Factory(ProviderSource provider,
        ProviderSource provider2, Providers.FeatureFlagsProvider provider3,
        ProviderSource provider4) {
      this.repositoryProvider = provider;
      this.apiProvider = provider2;
      this.handlerProvider = provider3;
      this.mapperProvider = provider4;
    }

    @Override
    public final Object invoke() {
      return new TradingStateFlow(this.repositoryProvider.invoke(),
          this.apiProvider.invoke(), this.handlerProvider.invoke(),
          this.mapperProvider.invoke());
    }
  }

  public TradingStateFlow(@NotNull ApiService repository, @NotNull AccountsRepo api,
      @NotNull FeatureFlags handler, @NotNull TradingMapper mapper) {
    super(ClassReferences.classOf(TradingAction.Load.class), false);
    this.repository = repository;
    this.api = api;
    this.handler = handler;
    this.mapper = mapper;
  }

  @Override
  public final Object createFlow(ResumeHandle handle, Object o) {
    TradingAction.Load load = (TradingAction.Load) o;
    // The account is read when createFlow is called, so each load uses the account current at that
    // moment rather than one fixed at construction.
    Account account = (Account) api.currentAccount.supplier.invoke();
    return new FlowBuilder<>(new TradingFlowBlock(
        this,
        account,
        load,
        null
    ));
  }
}
