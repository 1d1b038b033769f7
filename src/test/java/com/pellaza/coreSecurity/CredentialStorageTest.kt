package com.pellaza.coreSecurity

import android.content.Context
import com.google.gson.Gson
import com.pellaza.archBase.helpers.StorageImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CredentialStorageTest {

    /**
     * The cipher names are hidden values that this copy lacks, so no credentials can be saved and
     * every read fails: what runs here is the attempts counter that ends the PIN entry.
     */
    @Test
    fun fifthFailedPinEndsTheAttempts() {
        val storage = StorageImpl(
            RuntimeEnvironment.getApplication().getSharedPreferences("secure", Context.MODE_PRIVATE),
            Gson(),
        )
        val credentials = CredentialStorageImpl(SecureStorage(storage, CipherBoxImpl))
        credentials.saveCredentials(EmailPassCredentials("user@example.com", "password"), "1234")

        val results = (1..6).map { credentials.getCredentials("0000") }

        assertNotEquals(CredentialsError.ATTEMPTS_EXPIRED, results[3])
        assertEquals(List(2) { CredentialsError.ATTEMPTS_EXPIRED }, results.drop(4))
    }
}
