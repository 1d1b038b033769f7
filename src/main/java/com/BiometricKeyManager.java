/*
 * Manages one RSA key pair in the Android keystore under the alias "KEY_ALIAS" and hands out
 * ciphers built on it. createKey generates the pair only when no certificate exists for the alias,
 * so repeated calls keep the existing pair. getEncryptCipher and getDecryptCipher both read that
 * entry and throw UnrecoverableKeyException when it is absent, so createKey (or a hasKey check)
 * must come first. The key is generated with user authentication required and is invalidated on
 * new biometric enrollment. deleteKey removes the entry and ignores any failure.
 */
package com;

import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class BiometricKeyManager implements BiometricCipherProvider {

    /**
     * OAEP parameters with SHA-256 as the main digest and SHA-1 for MGF1. They are passed only
     * when the encrypt cipher is initialized; getDecryptCipher passes no parameter spec.
     */
    @NotNull
    public static final OAEPParameterSpec oaepSpec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);

    @Override
    @NotNull
    public final Cipher getDecryptCipher() throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        KeyStore keyStore = KeyStoreLoader.getKeyStore();
        PrivateKey privateKey = null;
        // The password is null. A missing alias yields null, and an entry that is not a PrivateKey
        // also leaves privateKey null, so both cases end in the exception below.
        Key key = keyStore.getKey("KEY_ALIAS", null);
        if (key instanceof PrivateKey) {
            privateKey = (PrivateKey) key;
        }
        if (privateKey != null) {
            Cipher instance = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, privateKey);
            return instance;
        }
        throw new UnrecoverableKeyException("No biometric key for alias KEY_ALIAS");
    }

    @Override
    public final void createKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        // The presence of a certificate is the test for an existing pair. When one exists nothing
        // is generated, so an existing key is never replaced here.
        if (KeyStoreLoader.getKeyStore().getCertificate("KEY_ALIAS") == null) {
            KeyPairGenerator instance = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            // purposes 3 = encrypt | decrypt
            instance.initialize(new KeyGenParameterSpec.Builder("KEY_ALIAS", 3).setDigests("SHA-256", "SHA-512")
                    .setEncryptionPaddings("OAEPPadding").setKeySize(2048).setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true).build());
            // The returned public key is discarded; generating the pair is what stores it in the
            // keystore under the alias.
            instance.generateKeyPair().getPublic();
        }
    }

    @Override
    public final void deleteKey() {
        try {
            g5f.a companion = g5f.b;
            // Any Throwable from loading the keystore or deleting the entry is caught and dropped,
            // so this method never propagates an error.
            KeyStoreLoader.getKeyStore().deleteEntry("KEY_ALIAS");
            Unit unit = Unit.INSTANCE;
        } catch (Throwable unused) {
            g5f.a companion2 = g5f.b;
        }
    }

    @Override
    public final boolean hasKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStoreLoader.getKeyStore();
        // Only the alias is checked, not whether the key is still usable after biometric
        // invalidation.
        return keyStore.containsAlias("KEY_ALIAS");
    }

    @Override
    @NotNull
    public final Cipher getEncryptCipher() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, InvalidKeySpecException, NoSuchPaddingException {
        KeyStore keyStore = KeyStoreLoader.getKeyStore();
        Certificate certificate = keyStore.getCertificate("KEY_ALIAS");
        if (certificate != null) {
            Key publicKey = certificate.getPublicKey();
            if (publicKey != null) {
                Cipher instance = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                // Rebuilds the public key from its X.509 encoding through a KeyFactory of the same
                // algorithm. The cipher is therefore initialized with a key decoded from bytes
                // rather than the certificate's own key object.
                KeyFactory keyFactory = KeyFactory.getInstance(publicKey.getAlgorithm());
                X509EncodedKeySpec x509encodedkeyspec = new X509EncodedKeySpec(publicKey.getEncoded());
                PublicKey publicKey2 = keyFactory.generatePublic(x509encodedkeyspec);
                // Mode 1 is Cipher.ENCRYPT_MODE, initialized with oaepSpec's SHA-256 digest and
                // SHA-1 MGF1.
                instance.init(1, publicKey2, oaepSpec);
                return instance;
            }
        }
        throw new UnrecoverableKeyException("No biometric key for alias KEY_ALIAS");
    }
}
