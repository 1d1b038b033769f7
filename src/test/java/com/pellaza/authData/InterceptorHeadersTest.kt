/*
 * Runs the real REST and gRPC interceptors against local servers, MockWebServer and an OkHttp gRPC
 * server. It checks the headers they add and how they react to token errors. Every test uses the
 * class-level session, signed in with `first`. Tests that expect a refresh set server.refresh to a
 * `second` token before the call. On the gRPC side a ServerInterceptor records each call's
 * metadata or token before the asserts read it. Each server is shut down in a finally block, so a
 * failed assert does not leave it running.
 */
package com.pellaza.authData

import com.pellaza.archBase.common.Result
import com.pellaza.authData.di.AuthDataModule
import com.pellaza.authData.token.interceptor.TokenValidatorInterceptor
import com.pellaza.coreNetwork.di.CoreNetworkModule
import com.pellaza.coreNetwork.staging.ApiEndpointProvider
import com.pellaza.coreNetwork.staging.Endpoint
import com.pellaza.coreNetwork.staging.EndpointType
import com.pellaza.coreNetwork.staging.GrpcEndpoint
import com.pellaza.coreNetwork.staging.IApiEndpointInteractor
import com.pellaza.coreNetwork.staging.StageDescription
import com.pellaza.frontEventsData.di.FrontEventsDataModule
import com.pellaza.frontEventsData.grpc.FrontEventsStage
import com.pellaza.grpc.interceptor.BaseGrpcHeadersInterceptor
import dagger.Lazy
import frontevents.GrpcPublic
import frontevents.PushierGrpc
import io.grpc.InsecureServerCredentials
import io.grpc.Metadata
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.ServerInterceptors
import io.grpc.Status
import io.grpc.okhttp.OkHttpServerBuilder
import io.grpc.stub.StreamObserver
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InterceptorHeadersTest {

    private val first = token("first")
    private val server = AuthServer(Result.Success(first))
    /**
     * Sign-in with a null method, run while the test object is built. Its result is not checked
     * here.
     */
    private val session = Session(MemorySecureStorage(), server).apply { runBlocking { interactor.login("Basic cred", null) } }

    /**
     * Builds a single "local" stage with client id 7, which is sent as the application id header.
     * Its one gRPC endpoint sits under FrontEventsStage.code on plaintext localhost. The REST
     * tests leave the port at 0 because they never open a gRPC channel.
     */
    private fun endpoints(grpcPort: Int = 0) = ApiEndpointProvider(object : IApiEndpointInteractor {
        override val currentStage = StageDescription(
            "local", listOf(Endpoint(EndpointType.GRPC, FrontEventsStage.code, GrpcEndpoint("localhost", grpcPort, isPlaintext = true), null)),
            7, "", true, emptyMap(),
        )
    })

    @Test
    fun `REST calls carry the app and user headers, and a 401 is retried once with the refreshed token`() {
        val second = token("second")
        server.refresh = Result.Success(second)
        val web = MockWebServer().apply {
            // MockWebServer answers in queue order: a 401 for the first request, then 200 with
            // "{}".
            enqueue(MockResponse().setResponseCode(401))
            enqueue(MockResponse().setBody("{}"))
            start()
        }
        try {
            val interceptor = TokenValidatorInterceptor(session.holder, session.interactor, testBuildConfig, endpoints(), testAppInfo)
            val client = CoreNetworkModule().provideHttpClient(listOf(interceptor), emptySet())
            val response = client.newCall(Request.Builder().url(web.url("/v5/users/42")).build()).execute()
            // A 200 can only come from the second queued answer, so the interceptor retried after
            // the 401.
            assertEquals(200, response.code)

            // The rejected first request carries `first` and every app header. The version is
            // testBuildConfig.versionCode 206020, the role is testAppInfo.appId, and the
            // application id is the stage's client id 7.
            val rejected = web.takeRequest()
            assertEquals("Bearer ${first.accessToken}", rejected.getHeader("Authorization"))
            assertEquals("pa-test/1", rejected.getHeader("User-Agent"))
            assertEquals("android_app", rejected.getHeader("X-User-Platform"))
            assertEquals("en", rejected.getHeader("X-User-Language"))
            assertEquals("com.pellaza.pa.id", rejected.getHeader("X-User-Role"))
            assertEquals("206020", rejected.getHeader("X-User-Version"))
            assertEquals("7", rejected.getHeader("X-Application-Id"))
            // The retry carries the access token of the refreshed `second`.
            assertEquals("Bearer ${second.accessToken}", web.takeRequest().getHeader("Authorization"))
        } finally {
            web.shutdown()
        }
    }

    @Test
    fun `gRPC calls carry authorization, language and app headers, the application id only when the call asks for it`() {
        // Server threads add to this list while the test thread later reads it, hence a
        // thread-safe list.
        val calls = CopyOnWriteArrayList<Metadata>()
        val pushier = object : PushierGrpc.PushierImplBase() {
            // The service completes each call at once with no events, so only the headers matter.
            override fun frontEvents(request: GrpcPublic.WebsocketOptions, observer: StreamObserver<GrpcPublic.Event>) =
                observer.onCompleted()
        }
        val recorder = object : ServerInterceptor {
            override fun <Q, R> interceptCall(call: ServerCall<Q, R>, headers: Metadata, next: ServerCallHandler<Q, R>) =
                next.startCall(call, headers).also { calls += headers }
        }
        // Port 0 lets the OS choose a free port, which grpcServer.port reports for the endpoints.
        val grpcServer = OkHttpServerBuilder.forPort(0, InsecureServerCredentials.create())
            .addService(ServerInterceptors.intercept(pushier, recorder)).build().start()
        try {
            val endpoints = endpoints(grpcServer.port)
            val auth = AuthDataModule()
            val interceptors = listOf(
                auth.provideTokenGrpcInterceptor(session.interactor, session.holder, auth.provideGrpcStatusAnalyzer()),
                BaseGrpcHeadersInterceptor(testBuildConfig, testAppInfo, endpoints).appHeaders(),
            )
            val channel = FrontEventsDataModule.provideFrontEventsChannel(endpoints, Lazy { emptyList() }, RuntimeEnvironment.getApplication(), interceptors)
            val stub = PushierGrpc.newBlockingStub(channel)
            // forEach drains the blocking stream, so the first call finishes and is recorded
            // before the second begins.
            stub.frontEvents(GrpcPublic.WebsocketOptions.getDefaultInstance()).forEach { }
            // Only this call sets the needsApplicationId option, which is what should make it
            // carry Application-Id.
            stub.withOption(BaseGrpcHeadersInterceptor.needsApplicationId, true)
                .frontEvents(GrpcPublic.WebsocketOptions.getDefaultInstance()).forEach { }
            channel.shutdownNow()

            // Returns null when the header is absent, which the Application-Id assert relies on.
            fun Metadata.h(name: String) = getAll(Metadata.Key.of(name, Metadata.ASCII_STRING_MARSHALLER))?.toList()
            // Destructuring takes the first two recorded calls, in the order the calls were made.
            val (plain, withAppId) = calls
            assertEquals(listOf("Bearer ${first.accessToken}"), plain.h("Authorization"))
            // The gRPC header names have no "X-" prefix, unlike the REST headers.
            assertEquals(listOf("en"), plain.h("User-Language"))
            assertEquals(listOf("android_app"), plain.h("User-Platform"))
            assertEquals(listOf("com.pellaza.pa.id"), plain.h("User-Role"))
            assertEquals(listOf("206020"), plain.h("User-Version"))
            assertNull(plain.h("Application-Id"))
            assertEquals(listOf("7"), withAppId.h("Application-Id"))
        } finally {
            grpcServer.shutdownNow()
        }
    }

    @Test
    fun `a REST answer whose body carries code 38002 ends the session with the code 42 answer`() {
        val web = MockWebServer().apply {
            // A 400 whose body has exception code 38002. The interceptor should hand the client a
            // response with code 42 instead.
            enqueue(MockResponse().setResponseCode(400).setBody("""{"exception":{"code":38002}}"""))
            start()
        }
        try {
            val interceptor = TokenValidatorInterceptor(session.holder, session.interactor, testBuildConfig, endpoints(), testAppInfo)
            val client = CoreNetworkModule().provideHttpClient(listOf(interceptor), emptySet())
            assertEquals(42, client.newCall(Request.Builder().url(web.url("/v5/users/42")).build()).execute().code)
        } finally {
            web.shutdown()
        }
    }

    @Test
    fun `a gRPC call rejected for its token is made again with the refreshed token`() {
        // Its access token gets a two-hour lifetime. Its exp, the only varying part of the access
        // token, then differs from `first`'s, so the two Authorization values can be told apart.
        val second = token("second").copy(accessToken = accessToken(7200))
        server.refresh = Result.Success(second)
        val tokens = CopyOnWriteArrayList<String>()
        val pushier = object : PushierGrpc.PushierImplBase() {
            override fun frontEvents(request: GrpcPublic.WebsocketOptions, observer: StreamObserver<GrpcPublic.Event>) =
                if (tokens.size == 1) observer.onError(Status.UNAUTHENTICATED.withDescription("error check token").asException())
                else observer.run { onNext(GrpcPublic.Event.getDefaultInstance()); onCompleted() }
        }
        val recorder = object : ServerInterceptor {
            override fun <Q, R> interceptCall(call: ServerCall<Q, R>, headers: Metadata, next: ServerCallHandler<Q, R>) =
                next.startCall(call, headers).also { tokens += headers.get(Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER)).orEmpty() }
        }
        val grpcServer = OkHttpServerBuilder.forPort(0, InsecureServerCredentials.create())
            .addService(ServerInterceptors.intercept(pushier, recorder)).build().start()
        try {
            val endpoints = endpoints(grpcServer.port)
            val auth = AuthDataModule()
            val interceptors = listOf(auth.provideTokenGrpcInterceptor(session.interactor, session.holder, auth.provideGrpcStatusAnalyzer()))
            val channel = FrontEventsDataModule.provideFrontEventsChannel(endpoints, Lazy { emptyList() }, RuntimeEnvironment.getApplication(), interceptors)
            // The future completes with the number of events received, or with the stream's error.
            // get waits at most 10 seconds.
            val events = CompletableFuture<Int>()
            PushierGrpc.newStub(channel).frontEvents(GrpcPublic.WebsocketOptions.getDefaultInstance(), object : StreamObserver<GrpcPublic.Event> {
                var count = 0
                override fun onNext(value: GrpcPublic.Event) { count++ }
                override fun onError(t: Throwable) { events.completeExceptionally(t) }
                override fun onCompleted() { events.complete(count) }
            })
            // A count of 1 with no exception shows that the rejection never reached the observer:
            // the interceptor retried and passed on the retried call's result.
            assertEquals(1, events.get(10, TimeUnit.SECONDS))
            channel.shutdownNow()
            // The server saw `first`, then `second` after the refresh.
            assertEquals(listOf("Bearer ${first.accessToken}", "Bearer ${second.accessToken}"), tokens)
        } finally {
            grpcServer.shutdownNow()
        }
    }
}
