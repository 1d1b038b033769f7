/*
 * Returns the config held by the context's component, and falls back to an empty config when
 * either the component or its config is null.
 */
package com;

public final class ConfigExtractor {
    public static AppConfigValue extractConfig(AppContext appContext) {
        AppComponent appId = appContext.component();
        if (appId != null) {
            AppConfigValue config = appId.config;
            if (config != null) {
                return config;
            }
        }
        // A new fallback object is built on each call, so two fallbacks are never the same
        // instance.
        return new AppConfigValue(new EmptyConfig());
    }
}
