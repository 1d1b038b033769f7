/*
 * Contract for getting secret keys and key holders, either by alias or through a default. The
 * key-loading methods can fail with the checked keystore, certificate and I/O exceptions they
 * declare.
 */
package com;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.SecretKey;

import org.jetbrains.annotations.NotNull;

public interface KeyStoreManager {
    /**
     * getKey pairs an alias with a KeySource; getDefaultKey takes only the KeySource.
     */
    @NotNull
    SecretKey getKey(@NotNull String alias, @NotNull KeySource keySource) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException;

    @NotNull
    KeyHolder keyHolder(@NotNull String alias);

    @NotNull
    KeyHolder defaultKeyHolder();

    /**
     * newKeyHolder and newDefaultKeyHolder mirror keyHolder and defaultKeyHolder in their
     * parameters.
     */
    @NotNull
    KeyHolder newKeyHolder(@NotNull String alias);

    @NotNull
    KeyHolder newDefaultKeyHolder();

    @NotNull
    SecretKey getDefaultKey(@NotNull KeySource keySource) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException;
}
