/*
 * Hilt module in the singleton component that wires the auth data layer: Retrofit creates the API,
 * the repository calls it with the device id and token expiration, the token state machine and the
 * interactor build on the repository, and the gRPC and OkHttp interceptors use the interactor and
 * token holder. The API, token holder, repository, state machine and interactor are singletons, so
 * every consumer shares one token holder. The status analyzer, device id and interceptor bindings
 * are unscoped and are built again on each injection.
 */
package com.pellaza.authData.di

import android.content.Context
import android.provider.Settings
import com.TokenExpirationSource
import com.pellaza.appInfoUtils.IAppInitializationStatusHolder
import com.pellaza.authData.api.IAuthApi
import com.pellaza.authData.interactor.AuthInteractor
import com.pellaza.authData.interactor.AuthInteractorContract
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.authData.interactor.IAuthNavigator
import com.pellaza.authData.repository.AuthRepository
import com.pellaza.authData.repository.IAuthRepository
import com.pellaza.authData.token.interceptor.IGrpcStatusAnalyzer
import com.pellaza.authData.token.interceptor.TokenGrpcInterceptor
import com.pellaza.authData.token.interceptor.TokenValidatorInterceptor
import com.pellaza.authData.token.tokenHolder.AuthTokenHolder
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenStateMachine.ITokenStateMachine
import com.pellaza.authData.token.tokenStateMachine.TokenStateMachine
import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.pellaza.coreSecurity.ISecureStorage
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.grpc.ClientInterceptor
import io.grpc.Status
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class AuthDataModule {

    @Provides
    fun provideGrpcStatusAnalyzer(): IGrpcStatusAnalyzer = object : IGrpcStatusAnalyzer {
        // Example: a status with code UNAVAILABLE and description "error check token" gives true.
        // The same description with code CANCELLED gives false, and a null status gives false
        // because its description is null.
        override fun isTokenExpiredError(status: Status?): Boolean {
            val desc = status?.description
            // Ошибка токена распознаётся по описанию статуса; отменённые вызовы не учитываются
            return status?.code != Status.Code.CANCELLED &&
                    desc != null &&
                    (desc.contains("90900") || desc.contains("error check token"))
        }
    }

    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): IAuthApi = retrofit.create(IAuthApi::class.java)

    /**
     * The device id sent with the auth-code exchange.
     */
    @Provides
    fun provideDeviceId(@ApplicationContext context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /**
     * One shared holder is injected into the state machine, the interactor and the gRPC
     * interceptor, so a token stored through one of them is seen by the others.
     */
    @Provides
    @Singleton
    fun provideTokenHolder(): ITokenHolder = AuthTokenHolder()

    /**
     * The unqualified String binding, the Android id, arrives here as deviceId and becomes the
     * repository's clientId constructor argument.
     */
    @Provides
    @Singleton
    internal fun provideAuthRepository(
        api: IAuthApi,
        endpointProvider: IApiEndpointProvider,
        deviceId: String,
        tokenExpiration: TokenExpirationSource,
    ): IAuthRepository = AuthRepository(api, endpointProvider, deviceId, tokenExpiration)

    @Provides
    @Singleton
    internal fun provideStateMachine(
        tokenHolder: ITokenHolder,
        authRepository: IAuthRepository,
    ): ITokenStateMachine = TokenStateMachine(tokenHolder, authRepository)

    /**
     * The state machine and repository arrive as Dagger Lazy, so they are created only on the
     * first get() call rather than when the interactor is built.
     */
    @Provides
    @Singleton
    internal fun provideAuthInteractor(
        tokenStateMachine: Lazy<ITokenStateMachine>,
        appInitStatusHolder: IAppInitializationStatusHolder,
        authNavigator: IAuthNavigator,
        authContract: AuthInteractorContract,
        tokenHolder: ITokenHolder,
        authRepository: Lazy<IAuthRepository>,
        secureStorage: ISecureStorage,
        json: Json,
    ): IAuthInteractor = AuthInteractor(
        tokenStateMachine, appInitStatusHolder, authNavigator, authContract,
        tokenHolder, authRepository, secureStorage, json,
    )

    /**
     * Attaches the access token to every gRPC call and refreshes it when the server rejects it.
     */
    @Provides
    fun provideTokenGrpcInterceptor(
        authInteractor: IAuthInteractor,
        tokenHolder: ITokenHolder,
        statusAnalyzer: IGrpcStatusAnalyzer,
    ): ClientInterceptor = TokenGrpcInterceptor(authInteractor, tokenHolder, statusAnalyzer)

    /**
     * Re-exposes the instance Dagger supplies for TokenValidatorInterceptor under the OkHttp
     * Interceptor type.
     */
    @Provides
    fun provideTokenValidatorInterceptor(interceptor: TokenValidatorInterceptor): Interceptor = interceptor

    companion object
}
