/*
 * Stores and reads login credentials through ISecureStorage, encrypting the email and password
 * entries under a pin and counting failed reads. saveCredentials writes a type tag and two
 * encrypted entries, then calls storeFlag on the attempt key. getCredentials decrypts both entries
 * and rebuilds the credential of the stored type. If either entry fails to decrypt, it saves the
 * incremented attempt count and returns a CredentialsError.
 */
package com.pellaza.coreSecurity

import com.pellaza.archBase.log.FbsLog

class CredentialStorageImpl(private val storage: ISecureStorage) : ICredentialStorage {

    override fun hasCredentials(): Boolean {
        return storage.hasKey(EMAIL_KEY) && storage.hasKey(PASSWORD_KEY)
    }

    override fun getCredentials(pin: String): Credentials {
        // Stored failure count plus one for this call.
        var attempts = storage.restoreInt(0, ATTEMPTS_KEY)+1
        val isAttemptsExpired = attempts >= 5
        // Worked example: a stored 4 gives attempts 5, so decryption is still tried but any
        // failure is reported as ATTEMPTS_EXPIRED. A stored 5 gives 6, and the call returns at
        // once without decrypting.
        if (attempts > 5) return CredentialsError.ATTEMPTS_EXPIRED
        val emailResult = storage.readSecure(EMAIL_KEY, pin)
        val passResult = storage.readSecure(PASSWORD_KEY, pin)
        // This stays UNKNOWN only if a result is neither a success nor a DecodeErrorResult; when
        // both reads fail, the password's error overwrites the email's.
        var credentialsError = CredentialsError.UNKNOWN
        val email = (emailResult as? DecodeSuccessResult)?.decodedData ?:
            run {
                if (emailResult is DecodeErrorResult) {
                    credentialsError = emailResult.error.let {
                        if (it == CipherBoxError.WRONG_PIN) CredentialsError.WRONG_PIN else CredentialsError.CIPHERING_ERROR
                    }
                }
                return@run null
            }
        val pass = (passResult as? DecodeSuccessResult)?.decodedData ?: run {
            if (passResult is DecodeErrorResult) {
                credentialsError  = passResult.error.let {
                    if (it == CipherBoxError.WRONG_PIN) CredentialsError.WRONG_PIN else CredentialsError.CIPHERING_ERROR
                }
            }
            return@run null
        }
        // On the fifth attempt this replaces the decryption error, and also the UNKNOWN value used
        // for an unsupported type.
        if (isAttemptsExpired) credentialsError = CredentialsError.ATTEMPTS_EXPIRED
        return when {
            email != null && pass != null -> {
                storage.storeFlag(ATTEMPTS_KEY, false)
                // A missing type tag is treated as email/password.
                val type = storage.restoreString(TYPE_KEY, DEFAULT_TYPE_VALUE)
                when (type) {
                    DEFAULT_TYPE_VALUE -> EmailPassCredentials(email, pass)
                    TYPE_SOCIAL -> SocialCredentials(email)
                    TYPE_PIN_CHECK -> PinCredentials()
                    else -> {
                        FbsLog.logTrace { "Unsupported credential type: $type" }
                        // Both reads succeeded, so this is UNKNOWN, or ATTEMPTS_EXPIRED on the
                        // fifth attempt.
                        credentialsError
                    }
                }
            }
            else -> {
                // The next call starts from this count, which is what eventually triggers the
                // early return.
                storage.storeInt(attempts, ATTEMPTS_KEY, false)
                return credentialsError
            }
        }
    }

    override fun saveCredentials(credentials: ValidCredentials, pin: String) {
        when (credentials) {
            is EmailPassCredentials -> {
                storage.storeString(TYPE_KEY, DEFAULT_TYPE_VALUE, false)
                storage.writeSecure(EMAIL_KEY, credentials.email, pin)
                storage.writeSecure(PASSWORD_KEY, credentials.password, pin)
            }
            is SocialCredentials -> {
                storage.storeString(TYPE_KEY, TYPE_SOCIAL, false)
                // The network type goes in the email entry and the password is empty, so both
                // entries exist and decrypt as getCredentials expects.
                storage.writeSecure(EMAIL_KEY, credentials.networkType, pin)
                storage.writeSecure(PASSWORD_KEY, "", pin)
            }
            is PinCredentials -> {
                storage.storeString(TYPE_KEY, TYPE_PIN_CHECK, false)
                // Both entries hold empty text; a successful decrypt of them is the only check the
                // pin gets.
                storage.writeSecure(EMAIL_KEY, "", pin)
                storage.writeSecure(PASSWORD_KEY, "", pin)
            }
        }
        storage.storeFlag(ATTEMPTS_KEY, false)
    }

    override fun clearCredentials() {
        storage.storeFlag(TYPE_KEY, false)
        storage.storeFlag(EMAIL_KEY, false)
        storage.storeFlag(PASSWORD_KEY, false)
    }

    companion object {
        private const val EMAIL_KEY = "EMAIL_KEY"
        private const val PASSWORD_KEY = "PASSWORD_KEY"
        private const val ATTEMPTS_KEY = "ATTEMPTS_KEY"
        private const val TYPE_KEY = "TYPE_KEY"
        private const val DEFAULT_TYPE_VALUE = "email"
        private const val TYPE_SOCIAL = "social"
        private const val TYPE_PIN_CHECK = "pin_check"
    }
}
