package com.dorledor.funds

import com.dorledor.accounts.di.AccountsModule
import com.dorledor.data.tariffs.di.TariffsModule
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import backend.User
import com.dorledor.accounts.api.IAccountsApi
import com.dorledor.accounts.repository.AccountsFilter
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.di.Fbs2NetworkModule
import com.dorledor.app.di.Fbs2UtilsModule
import com.dorledor.app.id.di.Fbs2ConstantsModule
import com.dorledor.data.transactions.model.TransactionResponse
import com.dorledor.funds.common.FundsDataContract
import com.dorledor.funds.common.TransactionUiStatus
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.IToaster
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.pellaza.authData.token.models.TokenModel
import com.pellaza.authData.token.tokenHolder.AuthTokenHolder
import com.pellaza.coreNetwork.di.CoreNetworkModule
import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.pellaza.archBase.network.status.INetworkStatusListener
import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.frontEventsData.di.FrontEventsDataModule
import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import dagger.Lazy
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import kotlinx.serialization.modules.SerializersModule
import retrofit2.Retrofit

/**
 * The backend stand-in with one signed-in user (an OAuth token the stand-in issued), and the app's
 * Retrofit pointed at it through the stage override, sending that token as the app's auth does.
 */
internal class FundsBackend : AutoCloseable {
    val context: Context = ApplicationProvider.getApplicationContext()
    val backend = BackendStandIn.start()
    val state get() = backend.state
    val user = User(state.nextId(), "funds@test.local", "Secret-123", "TH").also { state.users[it.id] = it }
    private val tokens = state.issueTokens(user, 3600)
    val tokenHolder = AuthTokenHolder().apply {
        setToken(TokenModel(accessToken = tokens.access, tokenType = "Bearer", refreshToken = tokens.refresh, userId = user.id))
    }
    val endpoints = backend.stageEndpoints(Fbs2UtilsModule().run { provideStorage(provideSharedPreferences(context), provideGson()) })
    val retrofit: Retrofit = appRetrofit(endpoints, tokens.access, tariffSerializers)
    val accountsRepo = AccountsRepo(retrofit.create(IAccountsApi::class.java), tokenHolder, AccountsFilter { true })

    val resources = object : IResourcesInteractor {
        override fun getLocaleName() = "en"
        override fun getString(resource: Int) = context.getString(resource)
        override fun formatString(stringRes: Int, vararg args: Any) = context.getString(stringRes, *args)
        override fun formatPluralString(quantity: Int, vararg args: Any) = error("not used")
        override fun formatFloatString(value: Float, vararg args: Any) = error("not used")
    }

    /** The app's toaster and analytics, where a test doesn't look at them. */
    val toaster = silentToaster
    val tracker = object : Tracker {
        override fun setUserId(userId: String?) = Unit
        override fun trackEvent(event: AnalyticsEvent) = Unit
        override fun trackEvent(name: String, params: Map<String, Any?>) = Unit
    }

    /** What the app's FundsDataContract answers: cancelling allowed, other statuses shown as pending. */
    val fundsDataContract = object : FundsDataContract {
        override fun isLoading() = false
        override fun isEmpty() = false
        override fun extraStatusConverter(status: TransactionResponse.Status.Extra) = TransactionUiStatus.Common.PENDING_BY_FBS
        override fun isCancelEnabled() = true
    }

    /** Makes the user's account (with a first deposit in cents) primary, and loads it as the app does. */
    fun primaryAccount(isDemo: Boolean, deposit: Long) =
        state.createAccount(user, isDemo, "USD", "stand", 100, false, deposit).also {
            user.primaryAccountId = it.id
            runBlocking { accountsRepo.getAccounts(forced = true) }
        }

    /** The app's front-events stream from the stand-in, sent with the user's token in both headers, as the app's gRPC auth does. */
    fun frontEvents(): FrontEventsStreamManager {
        val token = object : ClientInterceptor {
            override fun <Q, R> interceptCall(method: MethodDescriptor<Q, R>, options: CallOptions, next: Channel) =
                object : ForwardingClientCall.SimpleForwardingClientCall<Q, R>(next.newCall(method, options)) {
                    override fun start(listener: Listener<R>, headers: Metadata) {
                        headers.put(Metadata.Key.of("x-oauth-token", Metadata.ASCII_STRING_MARSHALLER), tokens.access)
                        headers.put(Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER), "Bearer ${tokens.access}")
                        super.start(listener, headers)
                    }
                }
        }
        val channel = FrontEventsDataModule.provideFrontEventsChannel(endpoints, Lazy { emptyList() }, context, listOf(token))
        return FrontEventsDataModule.provideFrontEventsStreamManager(
            object : INetworkStatusProvider { override fun addListener(listener: INetworkStatusListener) = Unit },
            FrontEventsDataModule.provideFrontEventsStreamRepo(channel),
        )
    }

    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        check(done()) { "timed out" }
    }

    inline fun <reified T> api(): T = retrofit.create(T::class.java)

    fun stop() = backend.stop()

    override fun close() = stop()
}

/** The app's toaster, where a test doesn't look at the toasts. */
internal val silentToaster = object : IToaster {
    override fun showShortRes(resource: Int) = Unit
    override fun showLongRes(resource: Int) = Unit
    override fun showText(text: String?) = Unit
    override fun showLongText(text: String?) = Unit
}

/** The tariff type's serializer module, which account responses need. */
internal val tariffSerializers = setOf(AccountsModule().provideTariffsSerializersModules(TariffsModule().provideTariffTypeSerializer()))

/** The app's endpoints from its stage list, with the stand-in's stage stored as the app's stage override. */
internal fun BackendStandIn.stageEndpoints(storage: IStorage): IApiEndpointProvider {
    storage.storeString(BackendStandIn.KEY_STAGE_OVERRIDE, stageOverrideJson(), true)
    val core = CoreNetworkModule()
    return core.providerApiEndpointProvider(core.provideApiEndpointInteractor(storage, Fbs2ConstantsModule().provideNetworkStages()))
}

/** The app's Retrofit on [endpoints], sending the [access] token as the app's auth does. */
internal fun appRetrofit(endpoints: IApiEndpointProvider, access: String, serializers: Set<SerializersModule> = emptySet()): Retrofit {
    val core = CoreNetworkModule()
    val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $access").build()) }.build()
    return Fbs2NetworkModule().provideFbs2Retrofit(client, core.provideKotlinXSerializationResponseConverter(core.provideKotlinXSerializationJson(serializers)), endpoints)
}
