package com.dorledor.auth

import backend.BackendStandIn
import backend.User
import com.dorledor.app.di.Fbs2NetworkModule
import com.dorledor.app.di.Fbs2UtilsModule
import com.dorledor.app.id.di.Fbs2ConstantsModule
import com.dorledor.data.auth.api.ICheckEmailApi
import com.dorledor.data.auth.repo.Auth2Repo
import com.dorledor.userData.api.UserApi
import com.dorledor.userData.repo.UserRepo
import com.pellaza.appInfoUtils.AppInitializationStatusHolder
import com.pellaza.archBase.helpers.ResourcesInteractorImpl
import com.pellaza.authData.MemorySecureStorage
import com.pellaza.authData.api.IAuthApi
import com.pellaza.authData.interactor.AuthInteractor
import com.pellaza.authData.interactor.AuthInteractorContract
import com.pellaza.authData.interactor.IAuthNavigator
import com.pellaza.authData.repository.AuthRepository
import com.pellaza.authData.repository.IAuthRepository
import com.pellaza.authData.token.interceptor.TokenValidatorInterceptor
import com.pellaza.authData.token.tokenHolder.AuthTokenHolder
import com.pellaza.authData.token.tokenStateMachine.TokenStateMachine
import com.pellaza.coreNetwork.di.CoreNetworkModule
import com.pellaza.coreSecurity.CredentialStorageImpl
import com.pellaza.authData.testAppInfo
import com.pellaza.authData.testBuildConfig
import com.pellaza.registrationData.api.IRegistrationApi
import com.pellaza.registrationData.repository.RegistrationRepo
import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.socials.SocialRepo
import com.TokenExpirationSource
import dagger.Lazy
import org.robolectric.RuntimeEnvironment

/**
 * The sign-in graph as the app's modules join it, against the backend stand-in (through the app's
 * stage override); the social repo asks the sign-in stand-in for the provider's token.
 */
internal class AuthBackend : AutoCloseable {
    val backend = BackendStandIn.start()
    private val app = RuntimeEnvironment.getApplication()
    private val utils = Fbs2UtilsModule()
    /**
     * Committed during construction, before endpoints is built below, so the provider reads the
     * override.
     */
    private val prefs = utils.provideSharedPreferences(app).also {
        it.edit().putString(BackendStandIn.KEY_STAGE_OVERRIDE, backend.stageOverrideJson()).commit()
    }
    val storage = utils.provideStorage(prefs, utils.provideGson())
    private val core = CoreNetworkModule()
    private val endpoints = core.providerApiEndpointProvider(core.provideApiEndpointInteractor(storage, Fbs2ConstantsModule().provideNetworkStages()))
    private val json = core.provideKotlinXSerializationJson(emptySet())
    val holder = AuthTokenHolder()
    val secure = MemorySecureStorage()
    val credentials = CredentialStorageImpl(secure)
    val resources = ResourcesInteractorImpl(app)
    /**
     * Counts navigateToHome calls, so tests can see how often the interactor sent the user home.
     */
    var signedOutTo = 0
    private val navigator = object : IAuthNavigator {
        override fun navigateBack() {}
        override fun navigateToHome() { signedOutTo++ }
    }
    private val contract = object : AuthInteractorContract {
        override fun setCurrentUserId(userId: Long) {}
        override fun clearSession() {}
    }
    /**
     * Lazy because it reads retrofit, which is assigned further down; reading it during
     * construction would find it still null.
     */
    val authRepository: IAuthRepository by lazy { AuthRepository(retrofit.create(IAuthApi::class.java), endpoints, "device", TokenExpirationSource(holder)) }
    private val machine: TokenStateMachine by lazy { TokenStateMachine(holder, authRepository) }
    /**
     * Receives the state machine and repository through dagger.Lazy, so building the interactor
     * here touches neither before retrofit exists.
     */
    val interactor = AuthInteractor(
        Lazy { machine }, AppInitializationStatusHolder(), navigator, contract, holder, Lazy { authRepository }, secure, json,
    )
    /**
     * The client carries the token validator, which holds the interactor built above; this closes
     * the loop between the two.
     */
    private val retrofit = Fbs2NetworkModule().provideFbs2Retrofit(
        core.provideHttpClient(listOf(TokenValidatorInterceptor(holder, interactor, testBuildConfig, endpoints, testAppInfo)), emptySet()),
        core.provideKotlinXSerializationResponseConverter(json),
        endpoints,
    )
    val auth2Repo = Auth2Repo(
        interactor, Lazy { SocialRepo(ActivityHolder(), RuntimeEnvironment.getApplication()) }, RegistrationRepo(retrofit.create(IRegistrationApi::class.java)),
        credentials, retrofit.create(ICheckEmailApi::class.java),
    )
    val userRepo = UserRepo(retrofit.create(UserApi::class.java), holder)

    /**
     * Creates any other Retrofit service on the same client, so its calls go through the same
     * token interceptor and endpoints.
     */
    fun <T> retrofitApi(type: Class<T>): T = retrofit.create(type)

    /** A user as if signed up before. */
    fun user(email: String, password: String) = User(backend.state.nextId(), email, password, "GB").also { backend.state.users[it.id] = it }

    override fun close() = backend.stop()
}
