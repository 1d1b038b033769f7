package com.dorledor.verification

import backend.BackendStandIn
import backend.User
import com.dorledor.app.di.Fbs2NetworkModule
import com.dorledor.app.di.Fbs2UtilsModule
import com.dorledor.app.id.di.Fbs2ConstantsModule
import com.pellaza.authData.token.models.TokenModel
import com.pellaza.authData.token.tokenHolder.AuthTokenHolder
import com.pellaza.coreNetwork.di.CoreNetworkModule
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/**
 * The backend stand-in with one signed-in user, and the app's Retrofit pointed at it through the
 * stage override, sending that user's access token.
 */
internal class VerifBackend : AutoCloseable {
    val backend = BackendStandIn.start()
    val user = User(backend.state.nextId(), "verif@example.com", "Passw0rd!", "GB").also { backend.state.users[it.id] = it }
    val tokenHolder = AuthTokenHolder().apply { setToken(TokenModel(userId = user.id)) }
    val retrofit: Retrofit

    init {
        val app = RuntimeEnvironment.getApplication()
        val utils = Fbs2UtilsModule()
        val prefs = utils.provideSharedPreferences(app)
        prefs.edit().putString(BackendStandIn.KEY_STAGE_OVERRIDE, backend.stageOverrideJson()).commit()
        val core = CoreNetworkModule()
        val provider = core.providerApiEndpointProvider(core.provideApiEndpointInteractor(utils.provideStorage(prefs, utils.provideGson()), Fbs2ConstantsModule().provideNetworkStages()))
        val access = backend.state.issueTokens(user, 3600).access
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $access").build()) }.build()
        retrofit = Fbs2NetworkModule().provideFbs2Retrofit(client, core.provideKotlinXSerializationResponseConverter(core.provideKotlinXSerializationJson(emptySet())), provider)
    }

    inline fun <reified T> api(): T = retrofit.create(T::class.java)

    override fun close() = backend.stop()
}
