/*
 * Turns a logo path into an absolute HTTPS URL. The nested factory builds one builder from app
 * settings and a config resolver.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class LogoUrlBuilder {
    @NotNull
    public final AppSettings config;

    @NotNull
    public final ConfigResolver resolver;

    /**
     * Each invoke reads both providers again and returns a new LogoUrlBuilder.
     */
    @Keep2
    public static final class LogoUrlFactory implements Provider {
        @NotNull
        public final Provider<AppSettings> configProvider;
        @NotNull
        public final ProviderSupplier resolverProvider;

        public LogoUrlFactory(ProviderSupplier provider, ProviderSupplier provider3) {
            this.configProvider = provider;
            this.resolverProvider = provider3;
        }

        @Override
        public final Object invoke() {
            AppSettings settings = this.configProvider.invoke();
            ConfigResolver resolver = (ConfigResolver) this.resolverProvider.getValue();
            return new LogoUrlBuilder(settings, resolver);
        }
    }

    public LogoUrlBuilder(@NotNull AppSettings config, @NotNull ConfigResolver resolver) {
        this.config = config;
        this.resolver = resolver;
    }

    @NotNull
    public final String resolveLogoUrl(@NotNull String relativePath) {
        // When r reports true for the "http" prefix check, the input is returned unchanged.
        if (kotlin.text.c.r(relativePath, "http", false)) {
            return relativePath;
        }
        // A configured imageDomain in the settings' extra data takes precedence over the
        // environment domain.
        String imageDomain = (String) config.getExtraData().get("imageDomain");
        if (imageDomain == null) {
            // Fallback domain: "img." followed by the resolver environment's domain.
            imageDomain = StringConcat2.of("img.", ((AppConfig3) resolver.environment.getValue()).domain);
        }
        return StringConcat4.of("https://", imageDomain, "/img/logos/", relativePath);
    }
}
