/*
 * Implements RegistrationDataStore on top of remote config, form state, referral data and
 * navigation. User actions such as country, email, phone, code, referral, resend and submit are
 * turned into events and passed to the event sink. The enabled auth methods are read from config
 * once, while other flags are read from preferences on each access. Submission sends either an
 * error event or a submit event carrying the form state.
 */
package com

import com.pellaza.pa.id.R
import com.pellaza.registrationData.api.models.RegistrationRequest

class RegistrationDelegate(
    private val preferences: AppRemoteConfig,
    private val formState: RegistrationFormState,
    private val referralStore: ReferralStore,
    private val eventSink: NavigationStack,
    private val router: NavStateHolder,
    private val featureFlags: FeatureSwitch,
    private val tracker: RegistrationTracker,
    private val verifier: CountriesRepository
) : RegistrationDataStore {
    /**
     * These initializers run once at construction, unlike isCodeRequired and isReferralEnabled,
     * which read preferences on every call.
     */
    private val smsEnabled = preferences.authMethodConfig.smsEnabled
    private val emailEnabled = preferences.authMethodConfig.emailEnabled
    private val phoneEnabled = preferences.authMethodConfig.phoneEnabled
    override val confirmationMessageRes = R.string.app_toast_confirmation_code_sent
    override val allowSkip = true

    override suspend fun verifyCode() {
        verifier.fetchCountries(false)
    }

    override fun dismiss() = tracker.dismiss()

    override val isLoading: Boolean
        get() = formState.isLoading

    /**
     * Always succeeds, so this delegate does no validation of its own.
     */
    override fun validate(): Result<Unit> = Result.success(Unit)

    override fun createEmptyState(): Result<RegistrationInitialState> =
        Result.success(RegistrationInitialState(null))

    override fun onNavigateBack() = router.back()

    override fun getExtraData(): RegistrationRequest.RegistrationExtraData = referralStore.extraData.value

    override fun onRequestCountry() {
        eventSink(RegistrationDataStore.Event.COUNTRY_SET_REQUIRED)
    }

    /**
     * True only when the feature switch is on and skipMaintenance is set. With the switch off, the
     * result is false without reading the config.
     */
    override val isCodeRequired: Boolean
        get() = if (featureFlags.isEnabled()) {
            preferences.skipMaintenance
        } else {
            false
        }

    override fun isSmsEnabled(): Boolean = smsEnabled

    override fun onCountrySelected(country: Country) = eventSink(CountrySelectedEvent(country))

    override fun onEmailEntered(email: String) = eventSink(EmailEnteredEvent(email))

    override fun onPhoneEntered(code: String) = eventSink(PhoneEnteredEvent(code))

    override fun onCodeChanged(code: String, mode: String) =
        eventSink(CodeChangedEvent(code = code, mode = mode))

    override fun onReferralChanged(referral: ReferralField.Value) = eventSink(ReferralChangedEvent(referral))

    override fun onResendCode() = eventSink(ResendCodeEvent())

    override fun isReferralEnabled(): Boolean = preferences.isGoogleIdTokenEnabled

    override val isEmailEnabled: Boolean
        get() = emailEnabled

    override val isPhoneEnabled: Boolean
        get() = phoneEnabled

    /**
     * The form's error flag is checked first. When it is set, only ShowErrorEvent is sent and the
     * form state is not submitted.
     */
    override fun onSubmit() = if (formState.hasError) {
        eventSink(ShowErrorEvent())
    } else {
        eventSink(SubmitEvent(formState))
    }

    /**
     * Rebuilt on each read from the current referral data: partnerUuid becomes referrerClientUUID,
     * subUid becomes subPartnerId, and firstDepositAmount is copied as is.
     */
    override val referralParams: RegistrationRequest.ReferralParams
        get() = referralStore.referralData.value.let {
            RegistrationRequest.ReferralParams(
                referrerClientUUID = it.partnerUuid,
                subPartnerId = it.subUid,
                firstDepositAmount = it.firstDepositAmount
            )
        }
}
