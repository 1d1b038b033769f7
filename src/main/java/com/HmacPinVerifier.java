/*
 * Stores and checks a user PIN. The main check reads an encoded PinRecord from preferences and
 * gets a SecretKey at a location chosen by the record's flags. It then computes HMAC-SHA256 over
 * the record's salt followed by the UTF-8 PIN and compares the result with the stored MAC. When no
 * hash is stored but the BiometricStore holds a PIN, verification goes through that store instead,
 * and a success there re-stores the PIN through PinHasher. A failed-attempt counter under
 * ATTEMPTS_KEY turns counted failures into ATTEMPTS_EXPIRED from the fifth attempt on.
 */
package com;

import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.ProviderException;

import javax.crypto.AEADBadTagException;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HmacPinVerifier implements ApiClient {
    @NotNull
    public final PreferenceStore prefs;
    @NotNull
    public final PinHasher pinHasher;
    /**
     * Optional. Every use is null-checked, and when it is absent only the hash path is taken.
     */
    @Nullable
    public final BiometricStore biometric;

    public HmacPinVerifier(@NotNull PreferenceStore prefs, @NotNull PinHasher pinHasher, @Nullable BiometricStore biometric) {
        this.prefs = prefs;
        this.pinHasher = pinHasher;
        this.biometric = biometric;
    }

    /**
     * Replaces the stored PIN. The biometric copy is cleared only when storePin reports success,
     * otherwise a log entry is written; the attempt counter is reset in both cases.
     */
    @Override
    public final void savePin(@NotNull String pin) {
        if (this.pinHasher.storePin(pin)) {
            if (this.biometric != null) this.biometric.clear();
        } else {
            Logger3.info("PinVerifier", null, new PinLogMessages(1), 2);
        }
        this.prefs.remove("ATTEMPTS_KEY", false);
    }

    /**
     * Returns Success, WRONG_PIN, CIPHERING_ERROR or ATTEMPTS_EXPIRED. When countAttempt is false,
     * the counter is neither read nor written and expiry never applies.
     */
    @Override
    @NotNull
    public final PinCheckResult verify(@NotNull String pin, boolean countAttempt) {
        PreferenceStore store = this.prefs;
        int attempts;
        if (!countAttempt) {
            attempts = 0;
        } else {
            // The counter is incremented before the check. For example, a stored 4 gives attempts
            // 5, so expired is true for this call.
            attempts = store.getInt(0, "ATTEMPTS_KEY") + 1;
        }
        boolean expired = attempts >= 5;
        PinHasher hasher = this.pinHasher;
        PinCheckResult result;
        check: {
            BiometricStore biometric;
            // The biometric path runs only when no HMAC hash exists and the biometric store holds
            // a PIN. The assignment inside the condition guarantees that biometric is non-null in
            // this branch.
            if (!hasher.hasStoredHash() && (biometric = this.biometric) != null && biometric.hasStoredPin()) {
                // A StoreFailure with reason WRONG_PIN maps to WRONG_PIN; a failure for any other
                // reason maps to CIPHERING_ERROR.
                StoreResult outcome = biometric.storage.check("EMAIL_KEY", pin);
                if (outcome instanceof StoreSuccess) {
                    result = PinCheckResult.Success.INSTANCE;
                } else if (outcome instanceof StoreFailure) {
                    if (((StoreFailure) outcome).reason == StoreErrorCode.WRONG_PIN) {
                        result = PinCheckResult.Error.WRONG_PIN;
                    } else {
                        result = PinCheckResult.Error.CIPHERING_ERROR;
                    }
                } else {
                    Unreachable.mark();
                    result = null;
                }
                // After a success here, the PIN is rehashed into PinHasher. The biometric copy is
                // cleared only if that store succeeds, so a failed store leaves this path usable.
                if (result instanceof PinCheckResult.Success && hasher.storePin(pin)) {
                    biometric.clear();
                }
            } else {
                PreferenceStore hashStore = hasher.store;
                String hashKey = hasher.hashKey;
                Object value = null;
                // A missing record, an unparsable record or a record of another type all yield
                // CIPHERING_ERROR, never WRONG_PIN.
                String encoded = hashStore.getString(hashKey, null);
                if (encoded == null) {
                    result = PinCheckResult.Error.CIPHERING_ERROR;
                } else {
                    PinRecord record = ((PinRecord.Parser) null).parse(encoded);
                    if (record == null) {
                        result = PinCheckResult.Error.CIPHERING_ERROR;
                    } else if (record.type != RecordType.HMAC_PIN_VERIFIER) {
                        result = PinCheckResult.Error.CIPHERING_ERROR;
                    } else {
                        // Bit 0 of the flags selects where the key is read: set means
                        // PREFS_FALLBACK, clear means KEYSTORE. For example, flags 3 give
                        // PREFS_FALLBACK and flags 2 give KEYSTORE.
                        KeyLocation location = (record.flags & 1) != 0 ? KeyLocation.PREFS_FALLBACK : KeyLocation.KEYSTORE;
                        Object keyResult;
                        try {
                            if (false) {
                                throw (KeyPermanentlyInvalidatedException) null;
                            }
                            if (false) {
                                throw (AEADBadTagException) null;
                            }
                            SecretKey key = hasher.keyProvider.getKey(location);
                            keyResult = new CryptoResult.Success<>(key);
                        } catch (KeyPermanentlyInvalidatedException e) {
                            keyResult = new CryptoResult.Failure(CryptoErrorKind.KEY_INVALIDATED, e);
                        } catch (AEADBadTagException e) {
                            keyResult = new CryptoResult.Failure(CryptoErrorKind.CORRUPTED, e);
                        } catch (GeneralSecurityException e) {
                            keyResult = new CryptoResult.Failure(CryptoErrorKind.KEY_UNAVAILABLE, e);
                        } catch (ProviderException e) {
                            keyResult = new CryptoResult.Failure(CryptoErrorKind.KEY_UNAVAILABLE, e);
                        } catch (IOException e) {
                            keyResult = new CryptoResult.Failure(CryptoErrorKind.KEY_UNAVAILABLE, e);
                        } catch (IllegalArgumentException e) {
                            keyResult = new CryptoResult.Failure(CryptoErrorKind.CORRUPTED, e);
                        } catch (Exception e) {
                            keyResult = new CryptoResult.Failure(CryptoErrorKind.UNKNOWN, e);
                        }
                        Object keyValue;
                        // A key failure is logged with its cause under HmacPinCheck and leaves
                        // keyValue null, which becomes CIPHERING_ERROR below.
                        if (keyResult instanceof CryptoResult.Success) {
                            keyValue = ((CryptoResult.Success) keyResult).value;
                        } else {
                            if (!(keyResult instanceof CryptoResult.Failure)) {
                                Unreachable.mark();
                                result = null;
                                break check;
                            }
                            Logger3 logger = Logger3.INSTANCE;
                            CryptoResult.Failure failure = (CryptoResult.Failure) keyResult;
                            FailureLogMessage message = new FailureLogMessage(failure);
                            logger.record("HmacPinCheck", failure.cause, message);
                            keyValue = null;
                        }
                        SecretKey key = (SecretKey) keyValue;
                        if (key == null) {
                            result = PinCheckResult.Error.CIPHERING_ERROR;
                        } else {
                            Object macResult;
                            try {
                                if (false) {
                                    throw (AEADBadTagException) null;
                                }
                                if (false) {
                                    throw (IOException) null;
                                }
                                byte[] salt = record.salt;
                                // The MAC covers the salt first and then the UTF-8 PIN bytes, so
                                // it matches record.mac only if the record was built in the same
                                // order.
                                Mac instance = Mac.getInstance("HmacSHA256");
                                instance.init(key);
                                instance.update(salt);
                                byte[] bytes = instance.doFinal(pin.getBytes(Charsets.UTF_8));
                                macResult = new CryptoResult.Success<>(bytes);
                            } catch (KeyPermanentlyInvalidatedException e) {
                                macResult = new CryptoResult.Failure(CryptoErrorKind.KEY_INVALIDATED, e);
                            } catch (AEADBadTagException e) {
                                macResult = new CryptoResult.Failure(CryptoErrorKind.CORRUPTED, e);
                            } catch (GeneralSecurityException e) {
                                macResult = new CryptoResult.Failure(CryptoErrorKind.KEY_UNAVAILABLE, e);
                            } catch (ProviderException e) {
                                macResult = new CryptoResult.Failure(CryptoErrorKind.KEY_UNAVAILABLE, e);
                            } catch (IOException e) {
                                macResult = new CryptoResult.Failure(CryptoErrorKind.KEY_UNAVAILABLE, e);
                            } catch (IllegalArgumentException e) {
                                macResult = new CryptoResult.Failure(CryptoErrorKind.CORRUPTED, e);
                            } catch (Exception e) {
                                macResult = new CryptoResult.Failure(CryptoErrorKind.UNKNOWN, e);
                            }
                            byte[] bytes;
                            if (macResult instanceof CryptoResult.Success) {
                                value = ((CryptoResult.Success) macResult).value;
                                bytes = (byte[]) value;
                                // MessageDigest.isEqual compares the arrays in a time that does
                                // not depend on where they first differ. A mismatch gives
                                // WRONG_PIN.
                                result = bytes == null ? PinCheckResult.Error.CIPHERING_ERROR
                                        : MessageDigest.isEqual(record.mac, bytes) ? PinCheckResult.Success.INSTANCE : PinCheckResult.Error.WRONG_PIN;
                            } else if (!(macResult instanceof CryptoResult.Failure)) {
                                Unreachable.mark();
                                result = null;
                            } else {
                                // On a MAC failure, value is still the null it was initialised to,
                                // so after logging the result is always CIPHERING_ERROR.
                                Logger3 logger = Logger3.INSTANCE;
                                CryptoResult.Failure failure = (CryptoResult.Failure) macResult;
                                FailureLogMessage message = new FailureLogMessage(failure);
                                logger.record("HmacPinCheck", failure.cause, message);
                                bytes = (byte[]) value;
                                result = bytes == null ? PinCheckResult.Error.CIPHERING_ERROR
                                        : MessageDigest.isEqual(record.mac, bytes) ? PinCheckResult.Success.INSTANCE : PinCheckResult.Error.WRONG_PIN;
                            }
                        }
                    }
                }
            }
        }
        // A success clears the counter when attempts are counted, and returns Success even if the
        // count had reached the limit.
        if (result instanceof PinCheckResult.Success) {
            if (countAttempt) {
                store.remove("ATTEMPTS_KEY", false);
            }
            return PinCheckResult.Success.INSTANCE;
        }
        // A failure stores the incremented count. Once that count is 5 or more, any failure is
        // reported as ATTEMPTS_EXPIRED instead of its own error.
        if (countAttempt) {
            store.putInt("ATTEMPTS_KEY", attempts, false);
        }
        return expired ? PinCheckResult.Error.ATTEMPTS_EXPIRED : result;
    }

    /**
     * Removes the HMAC record under the hasher's key and clears any biometric copy. The attempt
     * counter is left as it is.
     */
    @Override
    public final void clearPin() {
        PinHasher hasher = this.pinHasher;
        hasher.store.remove(hasher.hashKey, true);
        if (this.biometric != null) this.biometric.clear();
    }

    /**
     * True when either store holds a PIN, matching the two paths verify can take.
     */
    @Override
    public final boolean isPinSet() {
        return this.pinHasher.hasStoredHash() || (this.biometric != null && this.biometric.hasStoredPin());
    }
}
