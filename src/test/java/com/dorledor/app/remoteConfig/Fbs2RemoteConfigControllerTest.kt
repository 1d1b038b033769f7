/*
 * Builds the remote config controller over storage backed by SharedPreferences and checks how its
 * typed getters resolve. For the token expiration, a value under a local_config_ key wins over one
 * under remote_config_; stored text that can't be parsed falls back to the default value.
 * fetchAndActivate runs on an unconfined coroutine and the main looper is drained, so the fetch
 * finishes inside the test.
 */
package com.dorledor.app.remoteConfig

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorledor.app.remoteConfig.model.Fbs2RemoteConfigUserAccount
import com.dorledor.featureToggle.Fbs2LocalConfig
import com.google.gson.Gson
import com.pellaza.archBase.helpers.StorageImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Fbs2RemoteConfigControllerTest {

    private val storage = StorageImpl(
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("config", Context.MODE_PRIVATE),
        Gson()
    )
    private val controller = Fbs2RemoteConfigController(Fbs2LocalConfig(storage), Json, storage, false)

    private fun fetchAndActivate() {
        val job = CoroutineScope(Dispatchers.Unconfined).launch { controller.fetchAndActivate() }
        // Idling the main looper runs any work the fetch posted there; the assertion then makes
        // sure the coroutine did not stay suspended.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(job.isCompleted)
    }

    @Test
    fun answersTheAppDefaultsOnceFetchedAndDropsKeysTheRemoteNoLongerHas() {
        // A stored remote value of false is read before fetching; after the fetch the getter
        // answers true, so the stored key no longer counts and the default applies.
        storage.storeString("remote_config_ab_onboarding", "false", true)
        assertFalse(controller.isAbOnboardingEnabled)

        fetchAndActivate()

        assertTrue(controller.remoteConfig.value.activated.value)
        assertTrue(controller.isAbOnboardingEnabled)
        // No fetched value and no stored one: the getter answers 0.
        assertEquals(0, controller.tokenExpirationInMinutes)
        assertEquals(Fbs2RemoteConfigUserAccount(), controller.userAccountConfig)
    }

    @Test
    fun localValueWinsOverRemoteAndAnUnreadableOneFallsBackToTheDefault() {
        storage.storeString("remote_config_token_expiration_time_in_minutes", "30", true)
        assertEquals(30, controller.tokenExpirationInMinutes)

        storage.storeString("local_config_token_expiration_time_in_minutes", "5", true)
        assertEquals(5, controller.tokenExpirationInMinutes)

        storage.storeString("remote_config_remote_key_default_user_accounts", """{"isRealDefault":true}""", true)
        assertTrue(controller.userAccountConfig.isRealDefault)

        // Malformed JSON does not throw: the getter answers a default-constructed
        // Fbs2RemoteConfigUserAccount.
        storage.storeString("remote_config_remote_key_default_user_accounts", "{broken", true)
        assertEquals(Fbs2RemoteConfigUserAccount(), controller.userAccountConfig)
    }
}
