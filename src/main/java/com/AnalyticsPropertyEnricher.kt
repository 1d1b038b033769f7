/*
 * Marks viewed events on seven listed screens with onboardings_completed = true, and passes other
 * events through unchanged. It counts as enabled only when the settings preference is on and the
 * feature flag is inactive. The nested factory supplies both dependencies as LazyValue, wrapping
 * plain providers in CachingLazy.
 */
package com

class AnalyticsPropertyEnricher(
    val featureFlagFlow: LazyValue<out FeatureFlagUseCase>,
    val settingsFlow: LazyValue<AuthRepositoryType>,
) : PropertyEnricher {
    @ProviderInternalMarker
    class AnalyticsPropertyEnricherFactory(
        val featureFlagProvider: InstanceProvider<FeatureFlagUseCase>,
        val settingsProvider: InstanceProvider<AuthRepositoryType>,
    ) : InstanceProvider<AnalyticsPropertyEnricher> {
        override fun invoke(): AnalyticsPropertyEnricher {
            val flagProvider = featureFlagProvider
            @Suppress("UNCHECKED_CAST")
            val flagLazy = if (flagProvider is LazyValue<*>) flagProvider as LazyValue<FeatureFlagUseCase> else CachingLazy(flagProvider)
            val settingsProvider = settingsProvider
            @Suppress("UNCHECKED_CAST")
            val settingsLazy = if (settingsProvider is LazyValue<*>) settingsProvider as LazyValue<AuthRepositoryType> else CachingLazy(settingsProvider)
            return AnalyticsPropertyEnricher(flagLazy, settingsLazy)
        }
    }

    override fun enrich(parameters: Map<String, Any>): Map<String, Any> {
        var value = parameters
        // Values go through toString, so a missing key becomes "null" and fails to match. For
        // example, screen=trade with action=viewed gains the entry, while action=clicked returns
        // the input map itself.
        if (ValueMatching.isAnyOf(parameters["screen"].toString(), arrayOf("trade", "positions", "more", "funds", "profile_security", "main_onboarding_after", "rewards_hub")) && parameters["action"].toString() == "viewed") {
            value = buildMap {
                putAll(parameters)
                put("onboardings_completed", true)
            }
        }
        return value
    }

    override suspend fun isEnabled(): Boolean {
        // An off preference returns false before the feature flag is consulted.
        if (!settingsFlow.value.preferences.enabled.value) {
            return false
        }
        return !featureFlagFlow.value.isActive()
    }
}
