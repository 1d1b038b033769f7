/*
 * Exposes typed remote-config values, each read through a RemoteConfigDelegate built from a key, a
 * lambda giving the fallback value, and the class used for decoding. Every delegate also puts
 * itself into the base controller's delegates map while the properties initialize, which happens
 * after the base constructor has run. Fetching, decoding and storage are left to the base
 * controller and the delegate, which receive the local config, JSON parser, storage and debug
 * flag.
 */
package com.dorledor.app.remoteConfig

import com.pellaza.archBase.helpers.IStorage
import com.dorledor.app.remoteConfig.model.Fbs2RemoteConfigSentryConfig
import com.dorledor.app.remoteConfig.model.Fbs2RemoteConfigUserAccount
import com.dorledor.featureToggle.BaseRemoteConfigController
import com.dorledor.featureToggle.Fbs2LocalConfig
import kotlinx.serialization.json.Json

/**
 * All four constructor arguments go straight to the base controller unchanged.
 */
class Fbs2RemoteConfigController(
    config: Fbs2LocalConfig,
    json: Json,
    storage: IStorage,
    isDebug: Boolean,
) : BaseRemoteConfigController(config, json, storage, isDebug) {

    // Every delegate is also registered under its key in the base controller's delegate map.
    @Suppress("Unused")
    val userAccountConfig: Fbs2RemoteConfigUserAccount by RemoteConfigDelegate(
        "remote_key_default_user_accounts",
        { Fbs2RemoteConfigUserAccount() },
        Fbs2RemoteConfigUserAccount::class,
    ).also { delegates["remote_key_default_user_accounts"] = it }

    /**
     * The delegate key and the map key are separate string literals, so renaming one without the
     * other splits them; the fallback here is an empty domain.
     */
    val billingWebViewDomain: String by RemoteConfigDelegate(
        "billing_webview_domain",
        { "" },
        String::class,
    ).also { delegates["billing_webview_domain"] = it }

    /**
     * Falls back to true, so onboarding stays enabled when no value is supplied.
     */
    val isAbOnboardingEnabled: Boolean by RemoteConfigDelegate(
        "ab_onboarding",
        { true },
        Boolean::class,
    ).also { delegates["ab_onboarding"] = it }

    val sentryConfig: Fbs2RemoteConfigSentryConfig by RemoteConfigDelegate(
        "sentry_config",
        { Fbs2RemoteConfigSentryConfig() },
        Fbs2RemoteConfigSentryConfig::class,
    ).also { delegates["sentry_config"] = it }

    private val backendMrNumber: Int by RemoteConfigDelegate(
        "local_key_backend_mr_number",
        { 0 },
        Int::class,
    ).also { delegates["local_key_backend_mr_number"] = it }

    /**
     * Falls back to 0 minutes.
     */
    val tokenExpirationInMinutes: Int by RemoteConfigDelegate(
        "token_expiration_time_in_minutes",
        { 0 },
        Int::class,
    ).also { delegates["token_expiration_time_in_minutes"] = it }

    /**
     * Falls back to false, so maintenance is not skipped unless configured.
     */
    val skipMaintenance: Boolean by RemoteConfigDelegate(
        "debug_skip_maintenance",
        { false },
        Boolean::class,
    ).also { delegates["debug_skip_maintenance"] = it }
}
