/*
 * Drives the change-PIN view model through its store: a wrong current PIN, then the right one,
 * then a new PIN sent twice. The credentials are kept in shared preferences by an in-test secure
 * storage that stores each value together with the PIN that wrote it. Events go in through send,
 * and state changes are awaited by running the main looper. Effects are gathered by a coroutine on
 * the main dispatcher. The test ends by reading the credentials back with the new PIN, which only
 * works if they were written again under that PIN.
 */
package com.dorledor.more.ui.pin

import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import com.dorledor.more.ui.pin.mvu.ChangePinEffect
import com.dorledor.more.ui.pin.mvu.ChangePinEffectHandler
import com.dorledor.more.ui.pin.mvu.ChangePinState.ScreenState
import com.dorledor.more.ui.pin.mvu.ChangePinUiEvent
import com.dorledor.more.ui.pin.mvu.ChangePinUpdater
import com.dorledor.more.ui.pin.mvu.commandHandler.SaveNewPinCommandHandler
import com.dorledor.more.ui.pin.mvu.commandHandler.ValidatePinCommandHandler
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.biometric.BiometricAuthenticator
import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.archBase.helpers.IToaster
import android.content.Context
import com.google.gson.Gson
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.StorageImpl
import com.pellaza.coreSecurity.CipherBoxError
import com.pellaza.coreSecurity.DecodeErrorResult
import com.pellaza.coreSecurity.DecodeSuccessResult
import com.pellaza.coreSecurity.EncodeSuccessResult
import com.pellaza.coreSecurity.ISecureStorage
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.coreSecurity.CredentialStorageImpl
import com.pellaza.coreSecurity.EmailPassCredentials
import com.pellaza.coreSecurity.IPinCodeStorage
import com.pellaza.uikit.pin.FbsPinState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The PIN is changed after the current one is checked; a wrong current PIN is refused. */
@RunWith(RobolectricTestRunner::class)
class ChangePinTest {

    @Test
    fun aWrongPinIsRefusedAndTheNewPinUnlocksTheSavedCredentials() {
        // the device's ciphers are hidden in this copy: this storage keeps each value with the PIN that opens it
        val prefs = StorageImpl(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("pin", Context.MODE_PRIVATE), Gson())
        // Only readSecure and writeSecure are written here; every other IStorage call is delegated
        // to prefs, so both paths use the same "pin" preferences file.
        val secure = object : ISecureStorage, IStorage by prefs {
            // The stored string is split at its first newline only, so the PIN is the owner and
            // the rest is the data even if it holds newlines. For example, "1111\n<data>" read
            // with "2222" gives WRONG_PIN, and a key that was never written gives OTHER_ERR.
            override fun readSecure(key: String, pin: String) = prefs.restoreString(key, null)?.split('\n', limit = 2)
                ?.let { (owner, data) -> if (owner == pin) DecodeSuccessResult(data) else DecodeErrorResult(CipherBoxError.WRONG_PIN) }
                ?: DecodeErrorResult(CipherBoxError.OTHER_ERR)
            // The encode result carries empty byte arrays; only the "pin\ndata" string is kept,
            // and that is the format readSecure splits.
            override fun writeSecure(key: String, data: String, pin: String) =
                EncodeSuccessResult(data, ByteArray(0), ByteArray(0)).also { prefs.storeString(key, "$pin\n$data", true) }
        }
        val credentials = CredentialStorageImpl(secure)
        // Saved under "1111", so only "1111" passes the current-PIN check below.
        credentials.saveCredentials(EmailPassCredentials("pin@test.local", "Secret-123"), "1111")
        // The proxy's handler returns false for every method invoked on it, whatever the
        // arguments.
        val noPins = Proxy.newProxyInstance(IPinCodeStorage::class.java.classLoader, arrayOf(IPinCodeStorage::class.java)) { _, _, _ -> false } as IPinCodeStorage
        val toasts = mutableListOf<Int>()
        val tracked = mutableListOf<String>()
        val viewModel = ChangePinViewModel(
            ValidatePinCommandHandler(credentials),
            SaveNewPinCommandHandler(credentials, BiometricAuthenticator(ApplicationProvider.getApplicationContext(), ActivityHolder(), noPins)),
            ChangePinUpdater(),
            ChangePinAnalyticsObserver(object : Tracker {
                override fun setUserId(userId: String?) = Unit
                override fun trackEvent(event: AnalyticsEvent) = Unit
                // Only events tracked by name are recorded; the last assertion reads the second of
                // them.
                override fun trackEvent(name: String, params: Map<String, Any?>) { tracked += name }
            }),
            ChangePinEffectHandler(object : IToaster {
                override fun showShortRes(resource: Int) = Unit
                // Long toasts are recorded as resource ids; the test does not assert them.
                override fun showLongRes(resource: Int) { toasts += resource }
                override fun showText(text: String?) = Unit
                override fun showLongText(text: String?) = Unit
            }, NavControllersHolder()),
        )
        val store = viewModel.store
        val effects = mutableListOf<ChangePinEffect>()
        // Effects are collected on the main dispatcher, so new ones arrive only while the main
        // looper is being idled.
        CoroutineScope(Dispatchers.Main).launch { store.effects.collect { effects += it } }
        // Runs up to 500 rounds, each idling the main looper and sleeping 10 ms, which is about 5
        // seconds plus idle time. It stops idling once done holds and checks the condition again
        // at the end.
        val idleUntil = { done: () -> Boolean ->
            repeat(500) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
            assert(done())
        }

        // "2222" is not the PIN the credentials were saved under, so validation fails.
        store.send(ChangePinUiEvent.FullPinEntered("2222"))
        idleUntil { store.state.value.pinState == FbsPinState.Fail }
        // Once the failure animation ends, the screen stays on the validation step.
        store.send(ChangePinUiEvent.PinAnimationFinished)
        assertEquals(ScreenState.VALIDATE_PIN, store.state.value.screenState)

        store.send(ChangePinUiEvent.FullPinEntered("1111"))
        idleUntil { store.state.value.pinState == FbsPinState.Success }
        store.send(ChangePinUiEvent.PinAnimationFinished)
        // The same new PIN is sent twice in a row. The wait below expects Success only after the
        // second send.
        store.send(ChangePinUiEvent.FullPinEntered("3333"))
        store.send(ChangePinUiEvent.FullPinEntered("3333"))
        idleUntil { store.state.value.pinState == FbsPinState.Success }
        store.send(ChangePinUiEvent.PinAnimationFinished)
        // Close must come before ShowSuccessToast; a list, not a set, is compared.
        idleUntil { effects.size == 2 }
        assertEquals(listOf(ChangePinEffect.Close, ChangePinEffect.ShowSuccessToast), effects)

        // The storage decodes only with the PIN that wrote the value, so reading with "3333"
        // proves the credentials were re-saved under the new PIN.
        assertEquals(EmailPassCredentials("pin@test.local", "Secret-123"), credentials.getCredentials("3333"))
        // Index 1 is the second event tracked by name.
        assertEquals("pinWarning_viewed", tracked[1])
    }
}
