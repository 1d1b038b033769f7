/*
 * Handles email/password sign-in, social sign-in and account registration by building
 * Authorization header strings for the auth interactor. register sends a registration request, and
 * on success authorizeAfterRegistration logs in with the email and password from the response.
 * socialAuth gets a token from the social repository, then profile data, and returns it stamped
 * with the network name and token; that SocialAuthData is what register and authorizeSocial take.
 * Every failure is passed on as Result.Fail with the original cause.
 */
package com.dorledor.data.auth.repo

import android.util.Base64
import com.pellaza.archBase.common.Result
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.registrationData.api.models.RegistrationRequest
import com.pellaza.registrationData.api.models.RegistrationRequest.RegistrationExtraData
import com.pellaza.registrationData.api.models.RegistrationResponse
import com.pellaza.registrationData.repository.RegistrationRepo
import com.pellaza.socials.SocialRepo
import com.pellaza.socials.models.SocialAuthResult
import com.pellaza.socials.models.SocialAuthResult.SocialAuthCancelled
import com.pellaza.socials.models.SocialAuthResult.SocialAuthData
import com.pellaza.socials.models.SocialAuthResult.SocialAuthError
import com.pellaza.socials.models.SocialAuthTokenResult
import com.pellaza.socials.models.SocialNetworkType
import com.dorledor.data.auth.api.ICheckEmailApi
import com.dorledor.data.auth.models.RegistrationAuth2Result
import dagger.Lazy
import java.nio.charset.StandardCharsets
import java.util.TimeZone
import okhttp3.Credentials

/**
 * socialRepo is Lazy, so the social repository is only obtained when socialAuth calls get().
 */
class Auth2Repo(
    private val authInteractor: IAuthInteractor,
    private val socialRepo: Lazy<SocialRepo>,
    private val registrationRepo: RegistrationRepo,
    private val credentialStorage: ICredentialStorage,
    val checkEmailApi: ICheckEmailApi,
) {

    suspend fun authorize(email: String, password: String, method: IAuthInteractor.AuthMethod?): Result<Boolean> {
        val normalizedEmail = email.trim()
        // Only the email is trimmed; the password goes into the Basic header exactly as given,
        // encoded with ISO-8859-1.
        val header = Credentials.basic(normalizedEmail, password, StandardCharsets.ISO_8859_1)

        // Success carries whether the credential storage holds credentials after login, not the
        // login's own value, so a successful login can still yield Success(false).
        return when (val result = authInteractor.login(header, method)) {
            is Result.Success -> Result.Success(credentialStorage.hasCredentials())
            is Result.Fail -> Result.Fail(result.cause)
        }
    }

    suspend fun authorizeAfterRegistration(
        data: RegistrationResponse,
        isSocial: Boolean,
        socialAuthData: SocialAuthData?,
    ): Result<RegistrationAuth2Result> {
        // A non-social registration always uses CLASSIC. A social one whose network name matches
        // neither FACEBOOK nor GOOGLE, or has no social data, passes a null method to login.
        val method = when {
            !isSocial -> IAuthInteractor.AuthMethod.CLASSIC
            socialAuthData?.networkName == SocialNetworkType.FACEBOOK.type -> IAuthInteractor.AuthMethod.FACEBOOK
            socialAuthData?.networkName == SocialNetworkType.GOOGLE.type -> IAuthInteractor.AuthMethod.GOOGLE
            else -> null
        }

        // A response without an email throws IllegalArgumentException here instead of returning
        // Result.Fail.
        val email = requireNotNull(data.email) { "email should not be null" }
        val password = data.password

        // The Boolean from authorize is dropped, so Success is returned even when no credentials
        // were stored.
        return when (val authResult = authorize(email, password, method)) {
            is Result.Success -> Result.Success(RegistrationAuth2Result(email, data.password))
            is Result.Fail -> Result.Fail(authResult.cause)
        }
    }

    suspend fun authorizeSocial(snsType: SocialNetworkType, data: SocialAuthData, method: IAuthInteractor.AuthMethod): Result<String> {
        val typeAndToken = "${snsType.type}:${data.token}"
        // The header is "Social " plus URL-safe Base64 of "type:token" with no line breaks. For
        // example, type "net" and token "tok" give "Social bmV0OnRvaw==".
        val header = "Social ${Base64.encodeToString(typeAndToken.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE)}"

        // On success the network's type string is returned, not anything from the login result.
        return when (val result = authInteractor.login(header, method)) {
            is Result.Success -> Result.Success(snsType.type)
            is Result.Fail -> Result.Fail(result.cause)
        }
    }


    suspend fun register(
        email: String,
        location: String,
        password: String? = null,
        isSocial: Boolean = false,
        regionIso: String? = null,
        timezone: String? = null,
        socialAuthData: SocialAuthData? = null,
        extraData: RegistrationExtraData,
        copyUserReferal: String? = null,
        promoCode: String? = null
    ): Result<RegistrationAuth2Result> {
        val normalizedEmail = email.trim()
        // When no timezone is given, the device default zone id is used.
        val data = RegistrationRequest(
            email = normalizedEmail,
            copyUserReferal = copyUserReferal,
            timezone = timezone ?: TimeZone.getDefault().id,
            socialTypeId = socialAuthData?.userId,
            socialProvider = socialAuthData?.networkName,
            socialToken = socialAuthData?.token,
            marketingOptIn = null,
            confirmedEmail = null,
            promoCode = promoCode,
            isEmailFromSocial = normalizedEmail == socialAuthData?.email,
            password = password,
            registrationExtraData = extraData,
            firstName = regionIso

        )
        // location is sent alongside the request body, not inside it.
        val authResult = registrationRepo.api.register(data, location)

        return when (authResult) {
            is Result.Success -> {
                // Login uses the email and password echoed in the registration response, not the
                // caller's arguments.
                authorizeAfterRegistration(authResult.value, isSocial, socialAuthData)
            }
            is Result.Fail -> Result.Fail(authResult.cause)
        }
    }

    suspend fun socialAuth(socialNetworkType: SocialNetworkType): SocialAuthResult {
        return when (val authTokenResult = socialRepo.get().getSocialAuthResult(socialNetworkType)) {
            is SocialAuthTokenResult.Success -> {
                val socialToken = authTokenResult.token
                val socialUserData = socialRepo.get().getSocialData(socialNetworkType, socialToken)

                // The provider's profile data is overwritten with the requested network type and
                // the token just obtained.
                socialUserData.copy(
                    networkName = socialNetworkType.type,
                    token = socialToken,
                )
            }
            is SocialAuthTokenResult.Error -> SocialAuthError
            is SocialAuthTokenResult.Cancel -> SocialAuthCancelled
        }
    }
}
