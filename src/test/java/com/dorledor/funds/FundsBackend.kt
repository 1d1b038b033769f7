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
import retrofit2.Retrofit

/**
 * The backend stand-in with one signed-in user (an OAuth token the stand-in issued), and the app's
 * Retrofit pointed at it through the stage override, sending that token as the app's auth does.
 */
internal class FundsBackend {
    val context: Context = ApplicationProvider.getApplicationContext()
    val backend = BackendStandIn.start()
    val state get() = backend.state
    val user = User(state.nextId(), "funds@test.local", "Secret-123", "TH").also { state.users[it.id] = it }
    private val tokens = state.issueTokens(user, 3600)
    val tokenHolder = AuthTokenHolder().apply {
        setToken(TokenModel(accessToken = tokens.access, tokenType = "Bearer", refreshToken = tokens.refresh, userId = user.id))
    }
    lateinit var endpoints: IApiEndpointProvider
    val retrofit: Retrofit = run {
        val utils = Fbs2UtilsModule()
        val prefs = utils.provideSharedPreferences(context)
        prefs.edit().putString(BackendStandIn.KEY_STAGE_OVERRIDE, backend.stageOverrideJson()).commit()
        val core = CoreNetworkModule()
        endpoints = core.providerApiEndpointProvider(
            core.provideApiEndpointInteractor(utils.provideStorage(prefs, utils.provideGson()), Fbs2ConstantsModule().provideNetworkStages())
        )
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${tokens.access}").build())
        }.build()
        Fbs2NetworkModule().provideFbs2Retrofit(
            client, core.provideKotlinXSerializationResponseConverter(core.provideKotlinXSerializationJson(setOf(AccountsModule().provideTariffsSerializersModules(TariffsModule().provideTariffTypeSerializer())))), endpoints,
        )
    }
    val accountsRepo = AccountsRepo(retrofit.create(IAccountsApi::class.java), tokenHolder, AccountsFilter { true })

    val resources = object : IResourcesInteractor {
        override fun getLocaleName() = "en"
        override fun getString(resource: Int) = context.getString(resource)
        override fun formatString(stringRes: Int, vararg args: Any) = context.getString(stringRes, *args)
        override fun formatPluralString(quantity: Int, vararg args: Any) = error("not used")
        override fun formatFloatString(value: Float, vararg args: Any) = error("not used")
    }

    /** The app's toaster and analytics, where a test doesn't look at them. */
    val toaster = object : IToaster {
        override fun showShortRes(resource: Int) = Unit
        override fun showLongRes(resource: Int) = Unit
        override fun showText(text: String?) = Unit
        override fun showLongText(text: String?) = Unit
    }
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
        state.createAccount(user, isDemo, "USD", "standard", 100, false, deposit).also {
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

    fun stop() = backend.stop()
}
