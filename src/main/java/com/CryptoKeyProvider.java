/*
 * Supplies AES and HmacSHA256 secret keys by alias, preferring the Android keystore and falling
 * back to a random 32-byte key kept Base64-encoded in preferences. createCryptoWithFallback tries
 * the keystore twice through loadOrCreateKey before using the preferences key. The create methods
 * never fail for a missing key, whereas the resolve path only reads an existing key from a named
 * source and throws if the key is absent. Every built KeyHolder goes through updateState, which
 * stores the resulting CryptoState in lastState and configures the current scope only when that
 * state changes.
 */
package com;

import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CryptoKeyProvider implements KeyStoreManager {
    @NotNull
    public final PreferenceStore preferences;

    /**
     * Null until the first holder is built; compared by identity in updateState.
     */
    @Nullable
    public volatile CryptoState lastState;

    public CryptoKeyProvider(@NotNull PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @Override
    @NotNull
    public final SecretKey getSecretKey(@NotNull String alias, @NotNull KeySource source) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // Read-only: unlike getAeadCrypto it never creates a key.
        return resolveSecretKey(alias, KeyAlgorithm.AEAD, source);
    }

    @Override
    @NotNull
    public final KeyHolder createPrefsCrypto(@NotNull String alias) {
        // Skips the keystore and always yields a preferences key, generating and storing one on
        // first use.
        SecretKeySpec key = getOrCreateFallbackKey(alias, KeyAlgorithm.AEAD);
        KeyHolder crypto = new KeyHolder(key, KeySource.PREFS_FALLBACK);
        updateState(crypto);
        return crypto;
    }

    @Override
    @NotNull
    public final KeyHolder getPinVerifierMac() {
        // Fixed alias, so every caller shares one MAC key.
        return createCryptoWithFallback("pin_verifier_mac", KeyAlgorithm.MAC);
    }

    @Override
    @NotNull
    public final KeyHolder getAeadCrypto(@NotNull String alias) {
        return createCryptoWithFallback(alias, KeyAlgorithm.AEAD);
    }

    @Override
    @NotNull
    public final KeyHolder createPinVerifierMacPrefs() {
        // Same alias and algorithm as getPinVerifierMac, but always the preferences key.
        SecretKeySpec key = getOrCreateFallbackKey("pin_verifier_mac", KeyAlgorithm.MAC);
        KeyHolder crypto = new KeyHolder(key, KeySource.PREFS_FALLBACK);
        updateState(crypto);
        return crypto;
    }

    @Override
    @NotNull
    public final SecretKey getPinVerifierMacKey(@NotNull KeySource source) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        return resolveSecretKey("pin_verifier_mac", KeyAlgorithm.MAC, source);
    }

    public final SecretKey resolveSecretKey(String alias, KeyAlgorithm algorithm, KeySource source) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        switch (source.ordinal()) {
            case 0:
                KeyStore keyStore = KeyStoreLoader.load();
                // Keystore entries here are read without a password.
                Key key = keyStore.getKey(alias, null);
                // A missing entry or a non-secret entry both become the UnrecoverableKeyException
                // below.
                SecretKey secretKey = key instanceof SecretKey ? (SecretKey) key : null;
                if (secretKey == null) {
                    throw new UnrecoverableKeyException("No keystore key for alias " + alias);
                }
                return secretKey;
            case 1:
                // Builds the preference name the same way getOrCreateFallbackKey does, so this
                // reads what that method stored.
                String prefKey = KeyNames.join(algorithm.aliasPrefix, alias);
                String encodedKey = preferences.getString(prefKey, null);
                if (encodedKey == null || encodedKey.length() == 0) {
                    throw new UnrecoverableKeyException("No fallback secret for alias " + alias);
                }
                // Flag 2 is Base64.NO_WRAP, matching the encoding used when the key was stored.
                return new SecretKeySpec(Base64.decode(encodedKey, 2), algorithm.algorithm);
            default:
                Unreachable.fail();
                return null;
        }
    }

    public final SecretKeySpec getOrCreateFallbackKey(String alias, KeyAlgorithm algorithm) {
        String prefKey = KeyNames.join(algorithm.aliasPrefix, alias);
        String existing = preferences.getString(prefKey, null);
        byte[] rawKey;
        // An empty stored string counts as absent and is replaced by a new key.
        if (existing != null && existing.length() > 0) {
            byte[] decoded = Base64.decode(existing, 2);
            return new SecretKeySpec(decoded, algorithm.algorithm);
        } else {
            // 32 random bytes give a 256-bit key for both AES and HmacSHA256.
            rawKey = new byte[32];
            new SecureRandom().nextBytes(rawKey);
            // Stored before returning, so later calls for the same alias and algorithm decode this
            // same key.
            preferences.putString(prefKey, Base64.encodeToString(rawKey, 2), true);
            return new SecretKeySpec(rawKey, algorithm.algorithm);
        }
    }

    /**
     * Three steps: a keystore attempt, one keystore retry after a logged failure, then the
     * preferences key. The retry can succeed after loadOrCreateKey has deleted an unreadable
     * entry.
     */
    public final KeyHolder createCryptoWithFallback(String alias, KeyAlgorithm algorithm) {
        KeyHolder crypto;
        try {
            SecretKey loadedKey = loadOrCreateKey(alias, algorithm);
            crypto = new KeyHolder(loadedKey, KeySource.KEYSTORE);
        } catch (Exception e) {
            Logger3.INSTANCE.warn("CryptoKeyProvider", e, new RecoveryErrorHandler(alias, 1));
            try {
                SecretKey kluchRetry = loadOrCreateKey(alias, algorithm);
                crypto = new KeyHolder(kluchRetry, KeySource.KEYSTORE);
            } catch (Exception e2) {
                Logger3.INSTANCE.warn("CryptoKeyProvider", e2, new KeyFallbackErrorHandler(alias, 0));
                SecretKeySpec fallbackKey = getOrCreateFallbackKey(alias, algorithm);
                crypto = new KeyHolder(fallbackKey, KeySource.PREFS_FALLBACK);
            }
        }
        // Every path, including the preferences fallback, reports its source here before
        // returning.
        updateState(crypto);
        return crypto;
    }

    /**
     * Keystore holders get a state derived from the key itself; preference holders always map to
     * PREFS_FALLBACK.
     */
    public final void updateState(KeyHolder crypto) {
        CryptoState newState;
        switch (crypto.source.ordinal()) {
            case 0:
                newState = CryptoStateResolver.resolve(crypto.key);
                break;
            case 1:
                newState = CryptoState.PREFS_FALLBACK;
                break;
            default:
                Unreachable.fail();
                return;
        }
        // An unchanged state does nothing, so repeated calls with the same outcome configure the
        // scope only once.
        if (newState == lastState) {
            return;
        }
        lastState = newState;
        String stateName = newState.name();
        StateNameProvider taskData = new StateNameProvider(stateName, 2);
        io.sentry.kotlin.multiplatform.c.a.getClass();
        StateChangeTask taskName = new StateChangeTask(taskData, 2);
        StateChangeRunnable taskBlock = new StateChangeRunnable(taskName);
        ScopeBridge.current().configureScope(taskBlock);
    }

    /**
     * algorithm names the JCA algorithm for SecretKeySpec; aliasPrefix keeps each algorithm's
     * preference entries under distinct names.
     */
    public enum KeyAlgorithm {
        AEAD("AES", "a1"),
        MAC("HmacSHA256", "b7");

        @NotNull
        public final String algorithm;
        @NotNull
        public final String aliasPrefix;

        private KeyAlgorithm(String algorithm, String aliasPrefix) {
            this.algorithm = algorithm;
            this.aliasPrefix = aliasPrefix;
        }
    }

    /**
     * Returns the keystore's existing secret key for the alias, or generates one there. An
     * unreadable entry is deleted first so a fresh key can take its place.
     */
    public static SecretKey loadOrCreateKey(String alias, KeyAlgorithm algorithm) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore keyStore = KeyStoreLoader.load();
        SecretKey key = null;
        try {
            Key entry = keyStore.getKey(alias, null);
            key = entry instanceof SecretKey ? (SecretKey) entry : null;
        } catch (UnrecoverableKeyException e) {
            Logger3.INSTANCE.warn("CryptoKeyProvider", e, new DispatchingAction(alias, 1));
            try {
                Result.ResultCompanion resultCompanion = Result.Companion;
                keyStore.deleteEntry(alias);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                Result.ResultCompanion resultCompanion2 = Result.Companion;
            }
        }
        // Also reached when the alias holds a non-secret entry, and a new key is then generated
        // under that alias.
        if (key == null) {
            switch (algorithm.ordinal()) {
                case 0:
                    KeyGenerator aesGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    // Purpose 3 is encrypt plus decrypt; the key is 256-bit AES for GCM with no
                    // padding.
                    KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias, 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
                    aesGenerator.init(spec);
                    key = aesGenerator.generateKey();
                    break;
                case 1:
                    KeyGenerator macGenerator = KeyGenerator.getInstance("HmacSHA256", "AndroidKeyStore");
                    // Purpose 4 is sign, which is what HMAC computation needs.
                    KeyGenParameterSpec macSpec = new KeyGenParameterSpec.Builder(alias, 4).build();
                    macGenerator.init(macSpec);
                    key = macGenerator.generateKey();
                    break;
                default:
                    Unreachable.fail();
                    key = null;
                    break;
            }
        }
        return key;
    }
}
