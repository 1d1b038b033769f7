/*
 * Builds the profile-and-security view model from real user and verification repositories on a
 * FundsBackend. It adds a BiometricAuthenticator over an in-memory PIN store and a stub host
 * contract, then drives the store through events. One test loads the overview, fails to switch to
 * SMS without a verified phone and succeeds once the server has one. The other turns biometric
 * unlock on by running a separate PIN-entry store, then off from the switch. All checks read the
 * shared effects list and the data getter after server.idleUntil waits.
 */
package com.dorledor.more.ui.personal

import android.hardware.biometrics.BiometricManager
import com.dorledor.funds.FundsBackend
import com.dorledor.more.ui.biometry.BiometricEnterPinViewModel
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinEffectHandler
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinUiEvent
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinUpdate
import com.dorledor.more.ui.biometry.mvu.commandHandler.BiometricEnterPinCommandHandler
import com.dorledor.more.ui.personal.mvu.PersonalEffect
import com.dorledor.more.ui.personal.mvu.PersonalEffectHandler
import com.dorledor.more.ui.personal.mvu.PersonalEvent
import com.dorledor.more.ui.personal.mvu.PersonalState.ConfirmationMethod
import com.dorledor.more.ui.personal.mvu.PersonalUiEvent
import com.dorledor.more.ui.personal.mvu.PersonalUpdate
import com.dorledor.more.ui.personal.mvu.commandHandlers.ChangeConfirmationMethodCommandHandler
import com.dorledor.more.ui.personal.mvu.commandHandlers.DisableBiometryCommandHandler
import com.dorledor.more.ui.personal.mvu.commandHandlers.GetPersonalDataCommandHandler
import com.dorledor.more.ui.personal.mvu.commandHandlers.ListenPersonalUserUpdatesCommandHandler
import com.dorledor.userData.api.UserApi
import com.dorledor.userData.repo.UserRepo
import com.dorledor.utils.biometric.BiometricAuthenticator
import com.dorledor.verification.user.api.ApiGatewayVerificationProfileApi
import com.dorledor.verification.user.api.VerificationApi
import com.dorledor.verification.user.repo.VerificationRepo
import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.archBase.lce.LceState
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.coreSecurity.CredentialsError
import com.pellaza.coreSecurity.EmailPassCredentials
import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.coreSecurity.IPinCodeStorage
import com.pellaza.coreSecurity.ValidCredentials
import com.pellaza.uikit.pin.FbsPinState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import javax.crypto.Cipher

/** The profile and security overview and its confirmation method; biometric unlock on and off. */
@RunWith(RobolectricTestRunner::class)
class PersonalTest {

    // The address is there before the view model below loads the user.
    private val server = FundsBackend().apply {
        user.address.city = "Bangkok"
        user.address.address = "1 Sukhumvit Rd"
    }
    private val userRepo = UserRepo(server.retrofit.create(UserApi::class.java), server.tokenHolder)
    private val verificationRepo = VerificationRepo(
        server.retrofit.create(VerificationApi::class.java), server.retrofit.create(ApiGatewayVerificationProfileApi::class.java), userRepo, server.tokenHolder,
    )

    /** The device's key store is out of reach here: this one keeps the PIN as it is. */
    private val pins = object : IPinCodeStorage {
        // stored is read directly by the biometric test to see which PIN was saved. Because
        // createCipher gives null and decodePin ignores its cipher, reading back returns exactly
        // what setPin put in.
        var stored: String? = null
        override fun setPin(pin: String) { stored = pin }
        override fun hasPin() = stored != null
        override fun createCipher(): Cipher? = null
        override fun decodePin(cipher: Cipher) = stored
        override fun clearPin() { stored = null }
    }
    /**
     * The same pins object backs the authenticator, so a PIN it saves shows up in pins.stored.
     */
    private val biometrics = BiometricAuthenticator(server.context, ActivityHolder(), pins)
    /**
     * Only the store is kept. The effect handler gets an empty NavControllersHolder and a contract
     * whose open calls do nothing, so effects are observed only through the effects list.
     */
    private val store = PersonalViewModel(
        PersonalUpdate(),
        GetPersonalDataCommandHandler(userRepo, server.resources, biometrics, HostData, verificationRepo, server.context),
        ListenPersonalUserUpdatesCommandHandler(userRepo, server.resources, HostData, verificationRepo, server.context),
        ChangeConfirmationMethodCommandHandler(userRepo),
        DisableBiometryCommandHandler(biometrics),
        PersonalAnalyticsObserver(server.tracker),
        PersonalEffectHandler(NavControllersHolder(), object : PersonalContract {
            override fun openPassword() = Unit
            override fun openChangeCountry() = Unit
            override fun openFullVerificationChecker() = Unit
        }, server.toaster),
    ).store
    /**
     * Collection starts on the main dispatcher as soon as the test instance is made, before any
     * test sends an event.
     */
    private val effects = mutableListOf<PersonalEffect>().also { CoroutineScope(Dispatchers.Main).launch { store.effects.collect { e -> it += e } } }
    /**
     * A getter, so each read sees the current state; it is null until lceState is Content.
     */
    private val data get() = (store.state.value.lceState as? LceState.Content)?.value

    /** What the app's host answers: the country's name and every row. */
    private object HostData : PersonalDataContract {
        /**
         * The expected loaded data takes its country name from here and its items from
         * getPersonalItems, which gives every PersonalItem entry unchanged.
         */
        override suspend fun getUserCountryName() = "Thailand"
        override fun getPersonalItems() = PersonalDataContract.PersonalItem.entries
    }

    @After
    fun stop() {
        // Clears the canAuthenticate flag that the biometric test sets on the shadow.
        ShadowBiometricManager.reset()
        server.stop()
    }

    @Test
    fun theOverviewShowsTheUserAndSmsConfirmationWaitsForAVerifiedPhone() {
        // The expected values are the country from HostData and the address built from the two
        // fields set above. There is no phone, so verification is required. Every item is present,
        // EMAIL is the method and SMS is not available.
        server.idleUntil { data != null }
        assertEquals(
            listOf("Thailand", "1 Sukhumvit Rd, Bangkok, TH", null, true, PersonalDataContract.PersonalItem.entries, ConfirmationMethod.EMAIL, false),
            data!!.run { listOf(country, address, phone, phoneVerificationRequired, items, confirmationMethod, smsAvailable) },
        )

        // With no verified phone the change is expected to fail: the test waits for the failure
        // toast effect, then checks that the method is still EMAIL.
        store.send(PersonalUiEvent.ChangeConfirmationMethodClick(ConfirmationMethod.SMS))
        server.idleUntil { PersonalEffect.ShowConfirmationMethodChangeFailedToast in effects }
        assertEquals(ConfirmationMethod.EMAIL, data!!.confirmationMethod)

        // The phone is set directly on the server's user; the next click must then succeed, and
        // the server must store the method as the string SMS.
        server.user.phone = "66812345678"
        server.user.phoneVerified = true
        store.send(PersonalUiEvent.ChangeConfirmationMethodClick(ConfirmationMethod.SMS))
        server.idleUntil { data!!.confirmationMethod == ConfirmationMethod.SMS }
        assertEquals("SMS", server.user.confirmationMethod)
    }

    @Test
    fun biometricUnlockIsTurnedOnWithThePinAndOffFromTheSwitch() {
        // Makes the shadowed BiometricManager report that authentication is possible before the
        // user loads, so the expected overview has the row visible but switched off.
        Shadow.extract<ShadowBiometricManager>(server.context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        server.idleUntil { data != null }
        assertEquals(listOf(true, false), listOf(data!!.biometryVisible, data!!.biometryEnabled))

        // Turning biometry on does not flip the flag by itself; the test only waits for
        // OpenBiometrySettings, and the flag changes after the PIN screen's result below.
        store.send(PersonalUiEvent.BiometryClick(true))
        server.idleUntil { PersonalEffect.OpenBiometrySettings in effects }
        // Only PIN 1111 yields credentials; any other PIN gets the first CredentialsError entry.
        val credentials = object : ICredentialStorage {
            override fun hasCredentials() = true
            override fun getCredentials(pin: String) = if (pin == "1111") EmailPassCredentials("pin@test.local", "Secret-123") else CredentialsError.values().first()
            override fun saveCredentials(credentials: ValidCredentials, pin: String) = Unit
            override fun clearCredentials() = Unit
        }
        val pinScreen = BiometricEnterPinViewModel(
            BiometricEnterPinUpdate(), BiometricEnterPinCommandHandler(credentials, biometrics), BiometricEnterPinEffectHandler(NavControllersHolder()),
        ).store
        // 2222 is tried first and is rejected, then 1111 is tried. Each round sets the PIN,
        // confirms it, waits until the PIN state leaves Idle and ends the animation.
        for (pin in listOf("2222", "1111")) {
            pinScreen.send(BiometricEnterPinUiEvent.PinEntered(pin))
            server.idleUntil { pinScreen.state.value.pin == pin }
            pinScreen.send(BiometricEnterPinUiEvent.FullPinEntered)
            server.idleUntil { pinScreen.state.value.pinState != FbsPinState.Idle }
            pinScreen.send(BiometricEnterPinUiEvent.PinAnimationFinished)
        }
        // After both rounds the last PIN state is Success, and the authenticator has saved the
        // accepted PIN into pins.
        assertEquals(listOf(FbsPinState.Success, "1111"), listOf(pinScreen.state.value.pinState, pins.stored))
        // the PIN screen hands its result to the profile screen, which tells its store
        store.send(PersonalEvent.BiometryEnabled)
        server.idleUntil { data!!.biometryEnabled }

        // Switching off goes through DisableBiometryCommandHandler.
        store.send(PersonalUiEvent.BiometryClick(false))
        server.idleUntil { !data!!.biometryEnabled }
        // The shadow still reports that authentication is possible, so this false must come from
        // the authenticator's own state after the switch-off.
        assertEquals(false, biometrics.isBiometricAvailable())
    }
}
