/*
 * Holds the app's remote settings as delegates: each binds a remote key string, a default provider
 * and a value type, is put into the inherited cache under that key and kept in a final field. The
 * constructor builds them in the same order as the static remoteConfigProperties array, and that
 * order matters because accessors pick their reflected property by array index.
 * isOneClickTradingEnabled, the one accessor in this class, reads its value by passing entry 7 and
 * this to the delegate's getValue. Adding a setting means keeping a new delegate, cache entry,
 * field assignment and array entry in step.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class AppRemoteConfig extends RemoteConfigBase {
    public static final ReflectedProperty<Object>[] remoteConfigProperties = new ReflectedProperty[]{new ReflectedPropertyImpl(AppRemoteConfig.class, "userAccountConfig", "getUserAccountConfig()Lcom/dorledor/accounts/remoteConfig/RemoteConfigUserAccount;", 0), ReflectedProperties.create(0, ClassKeys.factory, AppRemoteConfig.class, "userAccountConfigSc", "getUserAccountConfigSc()Lcom/dorledor/accounts/remoteConfig/RemoteConfigUserAccountSc;"), new ReflectedPropertyImpl(AppRemoteConfig.class, "mt4CreatingConfig", "getMt4CreatingConfig()Lcom/dorledor/accounts/remoteConfig/RemoteConfigMt4Creating;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "mt4CreatingConfigSc", "getMt4CreatingConfigSc()Lcom/dorledor/accounts/remoteConfig/RemoteConfigMt4CreatingSc;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "billingWebViewDomain", "getBillingWebViewDomain()Ljava/lang/String;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "billingWebViewPreloadingEnabled", "getBillingWebViewPreloadingEnabled()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "isAbOnboardingEnabled", "isAbOnboardingEnabled()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "isOneClickTradingEnabled", "isOneClickTradingEnabled()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "sentryConfig", "getSentryConfig()Lcom/dorledor/app/remoteConfig/model/Fbs2RemoteConfigSentryConfig;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "isAiAnalyticsEnabled", "isAiAnalyticsEnabled()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "aiAnalyticsLimits", "getAiAnalyticsLimits()Lcom/dorledor/app/remoteConfig/model/Fbs2RemoteConfigAiAnalyticsLimits;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "aiAnalyticsConfig", "getAiAnalyticsConfig()Lcom/dorledor/app/remoteConfig/model/Fbs2RemoteConfigAiAnalyticsConfig;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "orderXTimeIntervalSeconds", "getOrderXTimeIntervalSeconds()J", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "economicCalendarConfig", "getEconomicCalendarConfig()Lcom/dorledor/app/remoteConfig/model/Fbs2RemoteConfigEconomicCalendarConfig;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "stocksMarginConfig", "getStocksMarginConfig()Lcom/dorledor/app/remoteConfig/model/Fbs2RemoteConfigStocksMarginConfig;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "quotesMissingTrackingConfig", "getQuotesMissingTrackingConfig()Lcom/dorledor/data/quotes/repo/QuotesMissingTrackingConfig;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "quotesLagTrackingConfig", "getQuotesLagTrackingConfig()Lcom/dorledor/data/quotes/QuotesLagTrackingConfig;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "screenPerformanceTrackingConfig", "getScreenPerformanceTrackingConfig()Lcom/dorledor/utils/analytics/sentry/screenLoad/ScreenPerformanceTrackingConfig;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "isSeychellesLivechatEnabled", "isSeychellesLivechatEnabled()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "isSeychellesPartnerEnabled", "isSeychellesPartnerEnabled()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "seychellesDomain", "getSeychellesDomain()Ljava/lang/String;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "useV2Streams", "getUseV2Streams()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "useCandlesCache", "getUseCandlesCache()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "isGoogleIdTokenEnabled", "isGoogleIdTokenEnabled()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "tokenRefreshTrackingConfig", "getTokenRefreshTrackingConfig()Lcom/pellaza/authData/token/models/TokenRefreshTrackingConfig;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "authMethodConfig", "getAuthMethodConfig()Lcom/pellaza/authData/token/models/AuthMethodConfig;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "isTpSlOnChartEnabled", "isTpSlOnChartEnabled()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "isTpSlSliderEnabled", "isTpSlSliderEnabled()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "enableBrokerFeature", "getEnableBrokerFeature()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "singleFeatureAppEnabled", "getSingleFeatureAppEnabled()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "isFeedEnabled", "isFeedEnabled()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "backendMrNumberMap", "getBackendMrNumberMap()Lkotlinx/serialization/json/JsonObject;", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "accessTokenExpirationInSeconds", "getAccessTokenExpirationInSeconds()I", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "refreshTokenExpirationInSeconds", "getRefreshTokenExpirationInSeconds()I", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "skipMaintenance", "getSkipMaintenance()Z", 0), new ReflectedPropertyImpl(AppRemoteConfig.class, "networkLogLevel", "getNetworkLogLevel()Lcom/dorledor/app/remoteConfig/model/Fbs2RemoteConfigNetworkLogLevel;", 0)};

    /**
     * Wraps the ab_onboarding Boolean key with a FeatureFlagDefault; the array names this property
     * isAbOnboardingEnabled, at index 6.
     */
    @NotNull
    public final RemoteConfigBase.Delegate abOnboardingEnabled$delegate;

    /**
     * Integer key access_token_expiration_time_in_seconds, backed by DefaultTokenExpiration.
     */
    @NotNull
    public final RemoteConfigBase.Delegate accessTokenExpirationInSeconds$delegate;

    /**
     * Key aianalytic_config, typed as RemoteConfigAiAnalyticsConfig; the remote key spells
     * aianalytic without the s the field uses.
     */
    @NotNull
    public final RemoteConfigBase.Delegate aiAnalyticsConfig$delegate;

    /**
     * Boolean key aianalytic_enabled with a FeatureFlagDefault; the reflected array lists it as
     * isAiAnalyticsEnabled, at index 9.
     */
    @NotNull
    public final RemoteConfigBase.Delegate aiAnalyticsEnabled$delegate;

    /**
     * Key aianalytic_limits, typed as RemoteConfigAiAnalyticsLimits, with DefaultAiAnalyticsLimits
     * as its default.
     */
    @NotNull
    public final RemoteConfigBase.Delegate aiAnalyticsLimits$delegate;

    /**
     * Key auth_method_config, typed as AuthMethodConfig.
     */
    @NotNull
    public final RemoteConfigBase.Delegate authMethodConfig$delegate;

    /**
     * String key billing_webview_domain, defaulting through DefaultBillingWebViewDomain.
     */
    @NotNull
    public final RemoteConfigBase.Delegate billingWebViewDomain$delegate;

    /**
     * Boolean key billing_webview_preloading_enabled, using a BooleanDefault rather than a
     * FeatureFlagDefault.
     */
    @NotNull
    public final RemoteConfigBase.Delegate billingWebViewPreloadingEnabled$delegate;

    /**
     * Key calendar_config; the remote name drops the economic prefix the field carries.
     */
    @NotNull
    public final RemoteConfigBase.Delegate economicCalendarConfig$delegate;

    /**
     * Boolean key enable_broker_feature, backed by a FeatureFlagDefault.
     */
    @NotNull
    public final RemoteConfigBase.Delegate enableBrokerFeature$delegate;

    /**
     * Backs the Boolean key named just feed, so searching the remote keys for the field name will
     * not find it.
     */
    @NotNull
    public final RemoteConfigBase.Delegate isFeedEnabled$delegate;

    /**
     * Boolean key is_google_id_token_enabled with a BooleanDefault.
     */
    @NotNull
    public final RemoteConfigBase.Delegate isGoogleIdTokenEnabled$delegate;

    /**
     * Boolean key one_click_trading; isOneClickTradingEnabled below reads this delegate.
     */
    @NotNull
    public final RemoteConfigBase.Delegate isOneClickTradingEnabled$delegate;

    /**
     * Key is_seychelles_live_chat_enabled, which splits live_chat where the field writes Livechat.
     */
    @NotNull
    public final RemoteConfigBase.Delegate isSeychellesLivechatEnabled$delegate;

    /**
     * Boolean key is_seychelles_partner_enabled with a BooleanDefault.
     */
    @NotNull
    public final RemoteConfigBase.Delegate isSeychellesPartnerEnabled$delegate;

    /**
     * Boolean key tp_sl_on_chart, defaulting through BooleanDefault.
     */
    @NotNull
    public final RemoteConfigBase.Delegate isTpSlOnChartEnabled$delegate;

    /**
     * Boolean key tp_sl_slider; unlike tp_sl_on_chart it uses FeatureFlagDefault, so the two flags
     * take their defaults from different providers.
     */
    @NotNull
    public final RemoteConfigBase.Delegate isTpSlSliderEnabled$delegate;

    /**
     * Key mt4_creating, typed as RemoteConfigMt4Creating.
     */
    @NotNull
    public final RemoteConfigBase.Delegate mt4CreatingConfig$delegate;

    /**
     * Key mt4_sc_creating, typed as RemoteConfigMt4CreatingSc.
     */
    @NotNull
    public final RemoteConfigBase.Delegate mt4CreatingConfigSc$delegate;

    /**
     * Key networkLogLevel is the only camelCase key in this class; its value type is LoggingLevel.
     */
    @NotNull
    public final RemoteConfigBase.Delegate networkLogLevel$delegate;

    /**
     * Long key orderx_time_interval; the Long class key pairs with the J (long) getter descriptor
     * recorded in the array.
     */
    @NotNull
    public final RemoteConfigBase.Delegate orderXTimeIntervalSeconds$delegate;

    /**
     * Key quotes_lag_tracking_config, typed as QuotesLagTrackingConfig.
     */
    @NotNull
    public final RemoteConfigBase.Delegate quotesLagTrackingConfig$delegate;

    /**
     * Key quotes_missing_tracking_config, typed as QuotesMissingTrackingConfig.
     */
    @NotNull
    public final RemoteConfigBase.Delegate quotesMissingTrackingConfig$delegate;

    /**
     * Integer key refresh_token_expiration_time_in_seconds, backed by DefaultTokenExpiration.
     */
    @NotNull
    public final RemoteConfigBase.Delegate refreshTokenExpirationInSeconds$delegate;

    /**
     * Key screen_performance_tracking_config, typed as ScreenPerformanceTrackingConfig.
     */
    @NotNull
    public final RemoteConfigBase.Delegate screenPerformanceTrackingConfig$delegate;

    /**
     * String key seychelles_domain, with DefaultSeychellesDomain as its default.
     */
    @NotNull
    public final RemoteConfigBase.Delegate seychellesDomain$delegate;

    /**
     * Key sentry_config, registered with the RemoteConfigSentryConfig class key.
     */
    @NotNull
    public final RemoteConfigBase.Delegate sentryConfig$delegate;

    /**
     * Boolean key debug_skip_maintenance; the debug_ prefix appears only in the key, not in the
     * field.
     */
    @NotNull
    public final RemoteConfigBase.Delegate skipMaintenance$delegate;

    /**
     * Key stocks_margin_config, typed as RemoteConfigStocksMarginConfig.
     */
    @NotNull
    public final RemoteConfigBase.Delegate stocksMarginConfig$delegate;

    /**
     * Key token_refresh_tracking_config, typed as TokenRefreshTrackingConfig.
     */
    @NotNull
    public final RemoteConfigBase.Delegate tokenRefreshTrackingConfig$delegate;

    /**
     * Boolean key use_candles_cache with a BooleanDefault.
     */
    @NotNull
    public final RemoteConfigBase.Delegate useCandlesCache$delegate;

    /**
     * Boolean key use_v2_streams with a BooleanDefault.
     */
    @NotNull
    public final RemoteConfigBase.Delegate useV2Streams$delegate;

    /**
     * Key remote_key_default_user_accounts, typed as RemoteConfigUserAccount; this key is not
     * derived from the field name.
     */
    @NotNull
    public final RemoteConfigBase.Delegate userAccountConfig$delegate;

    /**
     * Key mt5_sc_creating, typed as RemoteConfigUserAccountSc; this mt5 key feeds a user-account
     * setting, not one of the mt4 configs.
     */
    @NotNull
    public final RemoteConfigBase.Delegate userAccountConfigSc$delegate;

    // Each key is registered in the cache together with its default value provider and value type.
    public AppRemoteConfig(@NotNull RemoteConfigClient client, @NotNull SerializationFormat serializationFormat, @NotNull PreferenceStore preferenceStore, boolean debugMode) {
        // Java requires the base constructor to run first. Every delegate below is handed this and
        // written into a cache that is not declared in this class.
        super(client, serializationFormat, preferenceStore, debugMode);
        // Every setting follows the same three steps. First, build the delegate with its owner,
        // key, default and class key. Then put it into cache under the identical key string, and
        // finally store it in its final field. The two key strings must match, or the cache entry
        // and the delegate would carry different keys. Every key used here is distinct, so no put
        // in this constructor replaces another.
        RemoteConfigBase.Delegate userAccountConfig = new RemoteConfigBase.Delegate<>(this, "remote_key_default_user_accounts", new DefaultUserAccountConfig(1), ClassKeys.of(RemoteConfigUserAccount.class));
        cache.put("remote_key_default_user_accounts", userAccountConfig);
        this.userAccountConfig$delegate = userAccountConfig;
        RemoteConfigBase.Delegate userAccountConfigSc = new RemoteConfigBase.Delegate<>(this, "mt5_sc_creating", new DefaultUserAccountConfigSc(1), ClassKeys.of(RemoteConfigUserAccountSc.class));
        cache.put("mt5_sc_creating", userAccountConfigSc);
        this.userAccountConfigSc$delegate = userAccountConfigSc;
        RemoteConfigBase.Delegate mt4CreatingConfig = new RemoteConfigBase.Delegate<>(this, "mt4_creating", new DefaultMt4CreatingConfig(3), ClassKeys.of(RemoteConfigMt4Creating.class));
        cache.put("mt4_creating", mt4CreatingConfig);
        this.mt4CreatingConfig$delegate = mt4CreatingConfig;
        RemoteConfigBase.Delegate mt4CreatingConfigSc = new RemoteConfigBase.Delegate<>(this, "mt4_sc_creating", new DefaultMt4CreatingConfigSc(2), ClassKeys.of(RemoteConfigMt4CreatingSc.class));
        cache.put("mt4_sc_creating", mt4CreatingConfigSc);
        this.mt4CreatingConfigSc$delegate = mt4CreatingConfigSc;
        RemoteConfigBase.Delegate billingWebViewDomain = new RemoteConfigBase.Delegate<>(this, "billing_webview_domain", new DefaultBillingWebViewDomain(2), ClassKeys.of(String.class));
        cache.put("billing_webview_domain", billingWebViewDomain);
        this.billingWebViewDomain$delegate = billingWebViewDomain;
        RemoteConfigBase.Delegate billingWebViewPreloadingEnabled = new RemoteConfigBase.Delegate<>(this, "billing_webview_preloading_enabled", new BooleanDefault(1), ClassKeys.of(Boolean.class));
        cache.put("billing_webview_preloading_enabled", billingWebViewPreloadingEnabled);
        this.billingWebViewPreloadingEnabled$delegate = billingWebViewPreloadingEnabled;
        // Boolean settings use either BooleanDefault or FeatureFlagDefault, and the one chosen
        // decides where the default comes from. Keep the same provider when moving or copying a
        // flag.
        RemoteConfigBase.Delegate abOnboardingEnabled = new RemoteConfigBase.Delegate<>(this, "ab_onboarding", new FeatureFlagDefault(1), ClassKeys.of(Boolean.class));
        cache.put("ab_onboarding", abOnboardingEnabled);
        this.abOnboardingEnabled$delegate = abOnboardingEnabled;
        RemoteConfigBase.Delegate isOneClickTradingEnabled = new RemoteConfigBase.Delegate<>(this, "one_click_trading", new FeatureFlagDefault(1), ClassKeys.of(Boolean.class));
        cache.put("one_click_trading", isOneClickTradingEnabled);
        this.isOneClickTradingEnabled$delegate = isOneClickTradingEnabled;
        RemoteConfigBase.Delegate sentryConfig = new RemoteConfigBase.Delegate<>(this, "sentry_config", new DefaultSentryConfig(2), ClassKeys.of(RemoteConfigSentryConfig.class));
        cache.put("sentry_config", sentryConfig);
        this.sentryConfig$delegate = sentryConfig;
        RemoteConfigBase.Delegate aiAnalyticsEnabled = new RemoteConfigBase.Delegate<>(this, "aianalytic_enabled", new FeatureFlagDefault(1), ClassKeys.of(Boolean.class));
        cache.put("aianalytic_enabled", aiAnalyticsEnabled);
        this.aiAnalyticsEnabled$delegate = aiAnalyticsEnabled;
        RemoteConfigBase.Delegate aiAnalyticsLimits = new RemoteConfigBase.Delegate<>(this, "aianalytic_limits", new DefaultAiAnalyticsLimits(2), ClassKeys.of(RemoteConfigAiAnalyticsLimits.class));
        cache.put("aianalytic_limits", aiAnalyticsLimits);
        this.aiAnalyticsLimits$delegate = aiAnalyticsLimits;
        RemoteConfigBase.Delegate aiAnalyticsConfig = new RemoteConfigBase.Delegate<>(this, "aianalytic_config", new DefaultAiAnalyticsConfig(2), ClassKeys.of(RemoteConfigAiAnalyticsConfig.class));
        cache.put("aianalytic_config", aiAnalyticsConfig);
        this.aiAnalyticsConfig$delegate = aiAnalyticsConfig;
        RemoteConfigBase.Delegate orderXTimeIntervalSeconds = new RemoteConfigBase.Delegate<>(this, "orderx_time_interval", new DefaultOrderXTimeInterval(2), ClassKeys.of(Long.class));
        cache.put("orderx_time_interval", orderXTimeIntervalSeconds);
        this.orderXTimeIntervalSeconds$delegate = orderXTimeIntervalSeconds;
        RemoteConfigBase.Delegate economicCalendarConfig = new RemoteConfigBase.Delegate<>(this, "calendar_config", new DefaultEconomicCalendarConfig(1), ClassKeys.of(RemoteConfigEconomicCalendarConfig.class));
        cache.put("calendar_config", economicCalendarConfig);
        this.economicCalendarConfig$delegate = economicCalendarConfig;
        RemoteConfigBase.Delegate stocksMarginConfig = new RemoteConfigBase.Delegate<>(this, "stocks_margin_config", new DefaultStocksMarginConfig(1), ClassKeys.of(RemoteConfigStocksMarginConfig.class));
        cache.put("stocks_margin_config", stocksMarginConfig);
        this.stocksMarginConfig$delegate = stocksMarginConfig;
        RemoteConfigBase.Delegate quotesMissingTrackingConfig = new RemoteConfigBase.Delegate<>(this, "quotes_missing_tracking_config", new DefaultQuotesMissingTrackingConfig(1), ClassKeys.of(QuotesMissingTrackingConfig.class));
        cache.put("quotes_missing_tracking_config", quotesMissingTrackingConfig);
        this.quotesMissingTrackingConfig$delegate = quotesMissingTrackingConfig;
        RemoteConfigBase.Delegate quotesLagTrackingConfig = new RemoteConfigBase.Delegate<>(this, "quotes_lag_tracking_config", new DefaultQuotesLagTrackingConfig(2), ClassKeys.of(QuotesLagTrackingConfig.class));
        cache.put("quotes_lag_tracking_config", quotesLagTrackingConfig);
        this.quotesLagTrackingConfig$delegate = quotesLagTrackingConfig;
        RemoteConfigBase.Delegate screenPerformanceTrackingConfig = new RemoteConfigBase.Delegate<>(this, "screen_performance_tracking_config", new DefaultScreenPerformanceTrackingConfig(2), ClassKeys.of(ScreenPerformanceTrackingConfig.class));
        cache.put("screen_performance_tracking_config", screenPerformanceTrackingConfig);
        this.screenPerformanceTrackingConfig$delegate = screenPerformanceTrackingConfig;
        RemoteConfigBase.Delegate isSeychellesLivechatEnabled = new RemoteConfigBase.Delegate<>(this, "is_seychelles_live_chat_enabled", new BooleanDefault(1), ClassKeys.of(Boolean.class));
        cache.put("is_seychelles_live_chat_enabled", isSeychellesLivechatEnabled);
        this.isSeychellesLivechatEnabled$delegate = isSeychellesLivechatEnabled;
        RemoteConfigBase.Delegate isSeychellesPartnerEnabled = new RemoteConfigBase.Delegate<>(this, "is_seychelles_partner_enabled", new BooleanDefault(1), ClassKeys.of(Boolean.class));
        cache.put("is_seychelles_partner_enabled", isSeychellesPartnerEnabled);
        this.isSeychellesPartnerEnabled$delegate = isSeychellesPartnerEnabled;
        RemoteConfigBase.Delegate seychellesDomain = new RemoteConfigBase.Delegate<>(this, "seychelles_domain", new DefaultSeychellesDomain(1), ClassKeys.of(String.class));
        cache.put("seychelles_domain", seychellesDomain);
        this.seychellesDomain$delegate = seychellesDomain;
        RemoteConfigBase.Delegate useV2Streams = new RemoteConfigBase.Delegate<>(this, "use_v2_streams", new BooleanDefault(1), ClassKeys.of(Boolean.class));
        cache.put("use_v2_streams", useV2Streams);
        this.useV2Streams$delegate = useV2Streams;
        RemoteConfigBase.Delegate useCandlesCache = new RemoteConfigBase.Delegate<>(this, "use_candles_cache", new BooleanDefault(1), ClassKeys.of(Boolean.class));
        cache.put("use_candles_cache", useCandlesCache);
        this.useCandlesCache$delegate = useCandlesCache;
        RemoteConfigBase.Delegate isGoogleIdTokenEnabled = new RemoteConfigBase.Delegate<>(this, "is_google_id_token_enabled", new BooleanDefault(1), ClassKeys.of(Boolean.class));
        cache.put("is_google_id_token_enabled", isGoogleIdTokenEnabled);
        this.isGoogleIdTokenEnabled$delegate = isGoogleIdTokenEnabled;
        RemoteConfigBase.Delegate tokenRefreshTrackingConfig = new RemoteConfigBase.Delegate<>(this, "token_refresh_tracking_config", new DefaultTokenRefreshTrackingConfig(1), ClassKeys.of(TokenRefreshTrackingConfig.class));
        cache.put("token_refresh_tracking_config", tokenRefreshTrackingConfig);
        this.tokenRefreshTrackingConfig$delegate = tokenRefreshTrackingConfig;
        RemoteConfigBase.Delegate authMethodConfig = new RemoteConfigBase.Delegate<>(this, "auth_method_config", new DefaultAuthMethodConfig(1), ClassKeys.of(AuthMethodConfig.class));
        cache.put("auth_method_config", authMethodConfig);
        this.authMethodConfig$delegate = authMethodConfig;
        RemoteConfigBase.Delegate isTpSlOnChartEnabled = new RemoteConfigBase.Delegate<>(this, "tp_sl_on_chart", new BooleanDefault(1), ClassKeys.of(Boolean.class));
        cache.put("tp_sl_on_chart", isTpSlOnChartEnabled);
        this.isTpSlOnChartEnabled$delegate = isTpSlOnChartEnabled;
        RemoteConfigBase.Delegate isTpSlSliderEnabled = new RemoteConfigBase.Delegate<>(this, "tp_sl_slider", new FeatureFlagDefault(1), ClassKeys.of(Boolean.class));
        cache.put("tp_sl_slider", isTpSlSliderEnabled);
        this.isTpSlSliderEnabled$delegate = isTpSlSliderEnabled;
        RemoteConfigBase.Delegate enableBrokerFeature = new RemoteConfigBase.Delegate<>(this, "enable_broker_feature", new FeatureFlagDefault(1), ClassKeys.of(Boolean.class));
        cache.put("enable_broker_feature", enableBrokerFeature);
        this.enableBrokerFeature$delegate = enableBrokerFeature;
        RemoteConfigBase.Delegate singleFeatureAppEnabled = new RemoteConfigBase.Delegate<>(this, "enable_single_feature_app", new FeatureFlagDefault(1), ClassKeys.of(Boolean.class));
        cache.put("enable_single_feature_app", singleFeatureAppEnabled);
        RemoteConfigBase.Delegate isFeedEnabled = new RemoteConfigBase.Delegate<>(this, "feed", new BooleanDefault(1), ClassKeys.of(Boolean.class));
        cache.put("feed", isFeedEnabled);
        this.isFeedEnabled$delegate = isFeedEnabled;
        RemoteConfigBase.Delegate backendMrNumberMap = new RemoteConfigBase.Delegate<>(this, "local_key_backend_mr_number_map", new DefaultBackendMrNumberMap(1), ClassKeys.of(JsonTree.class));
        cache.put("local_key_backend_mr_number_map", backendMrNumberMap);
        // Separate DefaultTokenExpiration objects are created for the access and refresh keys, so
        // the two delegates do not share a default instance.
        RemoteConfigBase.Delegate accessTokenExpirationInSeconds = new RemoteConfigBase.Delegate<>(this, "access_token_expiration_time_in_seconds", new DefaultTokenExpiration(1), ClassKeys.of(Integer.class));
        cache.put("access_token_expiration_time_in_seconds", accessTokenExpirationInSeconds);
        this.accessTokenExpirationInSeconds$delegate = accessTokenExpirationInSeconds;
        RemoteConfigBase.Delegate refreshTokenExpirationInSeconds = new RemoteConfigBase.Delegate<>(this, "refresh_token_expiration_time_in_seconds", new DefaultTokenExpiration(1), ClassKeys.of(Integer.class));
        cache.put("refresh_token_expiration_time_in_seconds", refreshTokenExpirationInSeconds);
        this.refreshTokenExpirationInSeconds$delegate = refreshTokenExpirationInSeconds;
        RemoteConfigBase.Delegate skipMaintenance = new RemoteConfigBase.Delegate<>(this, "debug_skip_maintenance", new BooleanDefault(1), ClassKeys.of(Boolean.class));
        cache.put("debug_skip_maintenance", skipMaintenance);
        this.skipMaintenance$delegate = skipMaintenance;
        RemoteConfigBase.Delegate networkLogLevel = new RemoteConfigBase.Delegate<>(this, "networkLogLevel", new DefaultNetworkLogLevel(3), ClassKeys.of(LoggingLevel.class));
        cache.put("networkLogLevel", networkLogLevel);
        this.networkLogLevel$delegate = networkLogLevel;
    }

    /**
     * Reads the one_click_trading setting by taking reflected entry 7, whose name and getter
     * descriptor match this method, and handing it with this to the delegate. The result is cast
     * to Boolean and auto-unboxed. A null from getValue would throw NullPointerException, and a
     * non-Boolean value would throw ClassCastException.
     */
    public final boolean isOneClickTradingEnabled() {
        ReflectedProperty<Object> property = remoteConfigProperties[7];
        return (Boolean) this.isOneClickTradingEnabled$delegate.getValue(this, property);
    }
}
