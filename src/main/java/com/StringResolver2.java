/*
 * Resolves localized strings against one of two resource sets, DX or MT, chosen by the server
 * platform of the current primary account. One-off lookups read the account through its supplier
 * at call time. observeKeys instead follows the account stream and restarts the key observation
 * whenever the distinct-by key changes. The nested Factory builds a resolver from an account
 * session provider and a resource map provider.
 */
package com;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StringResolver2 {
    @NotNull
    public final AccountSession environment;
    @NotNull
    public final Map<StringResources.Kind, StringResources> resourceMap;

    public StringResolver2(@NotNull AccountSession environment, @NotNull Map<StringResources.Kind, ? extends StringResources> resourceMap) {
        this.environment = environment;
        this.resourceMap = (Map<StringResources.Kind, StringResources>) resourceMap;
    }

    @NotNull
    public final LocalizedString resolveOrDefault(@NotNull String key) {
        // A missing key gives LocalizedString.EMPTY, so this method never returns null.
        LocalizedString resolveOrNull = resolveOrNull(key);
        return resolveOrNull == null ? LocalizedString.EMPTY : resolveOrNull;
    }

    @Nullable
    public final LocalizedString resolveOrNull(@NotNull String key) {
        AccountSession accountSession = this.environment;
        // The resource set is chosen anew on each call, so a change of primary account changes the
        // result without rebuilding the resolver.
        StringResources resources = selectResource((Account) accountSession.currentPrimary.supplier.invoke());
        long accountId = ((Account) accountSession.currentPrimary.supplier.invoke()).id;
        return resources.find(key);
    }

    @NotNull
    public final DataFlow observeKeys(@NotNull List keys) {
        // flatMapLatest drops the observation for the previous account when a new distinct value
        // arrives, so emissions follow the latest account's resources.
        return Flows.flatMapLatest(FlowSupport.distinctBy(this.environment.currentPrimary, new KeySelector(1), FlowSupport.DEFAULT_EQUALITY), new ObserveKeysBlock(null, this, keys));
    }

    @NotNull
    public final DataFlow observeString(@NotNull String key) {
        return observeKeys(Collections.singletonList(new Symbol(key)));
    }

    public final StringResources selectResource(Account account) {
        Account.Details details = account.details;
        Account.Server server;
        Account.Platform platform;
        // Missing details or a missing server leaves platform null, which maps to -1 and therefore
        // to MT.
        if (details != null && (server = details.getServer()) != null) {
            platform = server.platform;
        } else {
            platform = null;
        }
        // Only a platformSwitch entry of 1 picks DX; for example, a platform with ordinal 0 reads
        // 0 and gets MT. MapLookup.getValue then takes the set for that kind from resourceMap.
        return (StringResources) MapLookup.getValue((platform == null ? -1 : Mappings.platformSwitch[platform.ordinal()]) == 1 ? StringResources.Kind.DX : StringResources.Kind.MT, this.resourceMap);
    }

    @GeneratedFactory
    public static final class Factory implements Provider {
        @NotNull
        public final Provider<AccountSession> sessionProvider;
        @NotNull
        public final MapProvider resourceMapProvider;

        public Factory(InstanceProvider sessionProvider, MapProvider resourceMapProvider) {
            this.sessionProvider = sessionProvider;
            this.resourceMapProvider = resourceMapProvider;
        }

        @Override
        public final Object invoke() {
            AccountSession session = sessionProvider.invoke();
            Map map = (Map) resourceMapProvider.invoke();
            return new StringResolver2(session, map);
        }
    }

    public static final class Mappings {
        // Only the platform with ordinal 2 selects the DX resources.
        public static final int[] platformSwitch;

        static {
            // The array has one slot per platform so that every ordinal is a valid index, and any
            // slot left unset stays 0.
            int[] is = new int[Account.Platform.values().length];
            try {
                is[2] = 1;
            } catch (NoSuchFieldError e) {}
            platformSwitch = is;
        }
    }
}
