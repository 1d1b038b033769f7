/*
 * Starts a local plaintext gRPC server whose Pushier service pushes two fixed events, with an
 * interceptor that records the token header of each incoming call. A StageDescription points the
 * front-events endpoint at that server's port. FrontEventsDataModule then builds the channel, the
 * repo and the stream manager, with the auth module's token interceptor on the channel. The test
 * collects two data items from the manager and checks that they equal the events sent. It also
 * checks that the server saw exactly one call, carrying the logged-in session's access token. The
 * finally block shuts the server down even when an assertion fails.
 */
package com.pellaza.frontEventsData

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.authData.AuthServer
import com.pellaza.authData.MemorySecureStorage
import com.pellaza.authData.Session
import com.pellaza.authData.di.AuthDataModule
import com.pellaza.authData.token
import com.pellaza.coreNetwork.staging.ApiEndpointProvider
import com.pellaza.coreNetwork.staging.Endpoint
import com.pellaza.coreNetwork.staging.EndpointType
import com.pellaza.coreNetwork.staging.GrpcEndpoint
import com.pellaza.coreNetwork.staging.IApiEndpointInteractor
import com.pellaza.coreNetwork.staging.StageDescription
import com.pellaza.frontEventsData.di.FrontEventsDataModule
import com.pellaza.frontEventsData.grpc.FrontEventsStage
import com.pellaza.grpc.filterDataOnly
import dagger.Lazy
import frontevents.GrpcPublic
import frontevents.PushierGrpc
import io.grpc.InsecureServerCredentials
import io.grpc.Metadata
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.ServerInterceptors
import io.grpc.okhttp.OkHttpServerBuilder
import io.grpc.stub.StreamObserver
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FrontEventsStreamTest {

    /**
     * The header read on the server side; gRPC's ASCII marshaller is used because the value is
     * text.
     */
    private val tokenKey = Metadata.Key.of("x-oauth-token", Metadata.ASCII_STRING_MARSHALLER)

    @Test
    fun `the stage's front-events channel streams the user's events, sent with the access token`() {
        // The account ids 7 and 8 tell the two events apart; protobuf messages compare by field
        // values, so the received list can be checked with equals.
        val events = listOf(
            GrpcPublic.Event.newBuilder().setType(GrpcPublic.EventType.EventUpdateAccount)
                .setAccount(GrpcPublic.Account.newBuilder().setId(7)).build(),
            GrpcPublic.Event.newBuilder().setType(GrpcPublic.EventType.EventCreateAccount)
                .setAccount(GrpcPublic.Account.newBuilder().setId(8)).build(),
        )
        // The interceptor runs on server threads while the test thread reads the list afterwards,
        // so a thread-safe list is used.
        val tokens = CopyOnWriteArrayList<String?>()
        val pushier = object : PushierGrpc.PushierImplBase() {
            override fun frontEvents(request: GrpcPublic.WebsocketOptions, observer: StreamObserver<GrpcPublic.Event>) {
                // onCompleted is never called, so the stream stays open; the client side stops
                // after take(2).
                events.forEach(observer::onNext)
            }
        }
        val tokenReader = object : ServerInterceptor {
            // Adds one entry per call, and gRPC's Metadata.get gives null when the header is
            // missing.
            override fun <Q, R> interceptCall(call: ServerCall<Q, R>, headers: Metadata, next: ServerCallHandler<Q, R>) =
                next.startCall(call, headers).also { tokens += headers.get(tokenKey) }
        }
        // Port 0 lets the system choose a free port; server.port gives the bound one to the stage
        // below.
        val server = OkHttpServerBuilder.forPort(0, InsecureServerCredentials.create())
            .addService(ServerInterceptors.intercept(pushier, tokenReader)).build().start()
        try {
            // the stage override as the app reads it: the front-events code pointed at this machine
            val stage = StageDescription(
                "local", listOf(Endpoint(EndpointType.GRPC, FrontEventsStage.code, GrpcEndpoint("localhost", server.port, isPlaintext = true), null)),
                0, "", true, emptyMap(),
            )
            // The endpoint provider reads the current stage from this interactor, which always
            // returns the local stage.
            val endpoints = ApiEndpointProvider(object : IApiEndpointInteractor { override val currentStage = stage })
            // The auth server answers with a successful token, and the later holder.token!! relies
            // on this login having stored it.
            val session = Session(MemorySecureStorage(), AuthServer(Result.Success(token("t"))))
            runBlocking { session.interactor.login("Basic cred", null) }
            val auth = AuthDataModule()
            // The interceptor uses the same interactor and holder as the session, so it attaches
            // that session's token.
            val tokenInterceptor = auth.provideTokenGrpcInterceptor(session.interactor, session.holder, auth.provideGrpcStatusAnalyzer())

            val channel = FrontEventsDataModule.provideFrontEventsChannel(
                endpoints, Lazy { emptyList() }, RuntimeEnvironment.getApplication(), listOf(tokenInterceptor),
            )
            val manager = FrontEventsDataModule.provideFrontEventsStreamManager(
                object : INetworkStatusProvider { override fun addListener(listener: com.pellaza.archBase.network.status.INetworkStatusListener) = Unit },
                FrontEventsDataModule.provideFrontEventsStreamRepo(channel),
            )
            // take(2) is what ends collection, since the server never completes the stream; the
            // 20-second timeout turns a hang into a failure.
            val received = runBlocking { withTimeout(20_000) { manager.frontEvents.filterDataOnly().take(2).toList() } }
            assertEquals(events, received)
            // Exactly one call reached the server, and its header equals the holder's access
            // token.
            assertEquals(listOf(session.holder.token!!.accessToken), tokens.toList())
            // Releases the client channel; the server is stopped separately in finally.
            channel.shutdownNow()
        } finally {
            server.shutdownNow()
        }
    }
}
