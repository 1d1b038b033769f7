/*
 * Groups providers that each build one dependency per invoke: a client with its preference store,
 * key store manager and two interceptors, a passed-through app config, a device identifier string,
 * a session label and a local storage object. Each provider holds the module and calls getClass()
 * on it, which only forces a null check.
 */
package com;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ProviderModule {

    @Keep2
    public static final class ClientProvider implements Provider {
        @NotNull
        public final ProviderModule module;
        @NotNull
        public final Provider<PreferenceStore> preferences;
        @NotNull
        public final Provider<ClientKeyStore> clientKeys;
        @NotNull
        public final Provider<KeyStoreManager> keyStore;

        public ClientProvider(ProviderModule providerModule, ProviderSource sharedPreferences, ProviderSource clientKeyStore, ProviderSource keystoreManager) {
            this.module = providerModule;
            this.preferences = sharedPreferences;
            this.clientKeys = clientKeyStore;
            this.keyStore = keystoreManager;
        }

        @Override
        public final Object invoke() {
            ProviderModule module = this.module;
            // Dependencies are fetched in field order: preferences, then client keys, then key
            // store.
            PreferenceStore preferenceStore = this.preferences.invoke();
            ClientKeyStore clientKeyStore = this.clientKeys.invoke();
            KeyStoreManager keyStoreManager = this.keyStore.invoke();
            module.getClass();
            // Both interceptors share the same ClientKeyStore instance, with the adapter-wrapped
            // one first in the list.
            List interceptors = Arrays.asList(new ClientInterceptor[]{new AdapterInterceptor(new ClientKeyAdapter(clientKeyStore)), new KeyInterceptor(clientKeyStore)});
            // Every call builds a new ClientImpl and a new interceptor list.
            return new ClientImpl(preferenceStore, keyStoreManager, interceptors);
        }
    }

    @Keep2
    public static final class ConfigProvider implements Provider {
        @NotNull
        public final ProviderModule module;
        @NotNull
        public final Provider<AppConfig> provider;

        public ConfigProvider(ProviderModule providerModule, ProviderSource appConfig) {
            this.module = providerModule;
            this.provider = appConfig;
        }

        @Override
        public final Object invoke() {
            // The config is returned exactly as the provider gave it.
            AppConfig appConfig = this.provider.invoke();
            this.module.getClass();
            return appConfig;
        }
    }

    @Keep2
    public static final class DeviceIdProvider implements Provider {
        @NotNull
        public final ProviderModule module;
        @NotNull
        public final Provider<Context> context;

        public DeviceIdProvider(ProviderModule providerModule, ContextHolder.Factory context2) {
            this.module = providerModule;
            this.context = context2;
        }

        @Override
        public final Object invoke() {
            Context context2 = this.context.invoke();
            this.module.getClass();
            // The secure android_id setting is used whenever it is non-null.
            String string = Settings.Secure.getString(context2.getContentResolver(), "android_id");
            if (string != null) {
                return string;
            }
            // The fallback string joins BRAND, the text of the supported ABI array, DEVICE,
            // MANUFACTURER and the lengths of MODEL and PRODUCT. Its String.hashCode is returned
            // in decimal, so it can be negative, stays the same for the same build values, and can
            // match on different devices.
            StringBuilder sb = StringBuilders.startWith(Build.BRAND);
            sb.append(Arrays.toString(Build.SUPPORTED_ABIS));
            sb.append(Build.DEVICE);
            sb.append(Build.MANUFACTURER);
            sb.append(Build.MODEL.length());
            sb.append(Build.PRODUCT.length());
            return String.valueOf(sb.toString().hashCode());
        }
    }

    @Keep2
    public static final class SessionProvider implements Provider {
        @NotNull
        public final ProviderModule module;
        @NotNull
        public final Provider<PreferenceStore> preferences;
        @NotNull
        public final Provider<AuthTokenManager> tokenManager;

        public SessionProvider(ProviderModule providerModule, ProviderSource sharedPreferences, Supplier tokenManager2) {
            this.module = providerModule;
            this.preferences = sharedPreferences;
            this.tokenManager = tokenManager2;
        }

        @Override
        public final Object invoke() {
            PreferenceStore preferenceStore = this.preferences.invoke();
            AuthTokenManager authTokenManager = this.tokenManager.invoke();
            this.module.getClass();
            // Each call pairs the preference store with a new SessionEventAdapter around the token
            // manager.
            return new LazyStringLabel(preferenceStore, new SessionEventAdapter(authTokenManager, 1));
        }
    }

    @Keep2
    public static final class StorageProvider implements Provider {
        @NotNull
        public final ProviderModule module;

        public StorageProvider(ProviderModule providerModule) {
            this.module = providerModule;
        }

        @Override
        public final Object invoke() {
            this.module.getClass();
            // Every call creates a new LocalStorage.
            return new LocalStorage();
        }
    }
}
