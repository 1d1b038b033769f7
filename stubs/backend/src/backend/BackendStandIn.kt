/*
 * Stand-in for the app's servers (which can't be had here): the REST API that its Retrofit
 * interfaces call, the three gRPC streams (frontevents Pushier.FrontEvents, trading APIPublic
 * positions / pending orders, candlestick MobileService.GetTickQuote) and the web site on the app's
 * domain over HTTPS (billing pages, legal documents; Web.kt).
 * A small in-memory server that does the work from the requests: users, OAuth tokens, accounts,
 * instruments with moving prices, orders and positions with P/L from those prices, closed deals,
 * money operations, transfers, verification. Test class path only (stubs/backend/src is a test
 * source root); it imports no app class, only the classes generated from src/main/proto.
 *
 * Start:   val backend = BackendStandIn.start()          (free localhost ports; stops with the JVM)
 * Point the app at it: store backend.stageOverrideJson() under KEY_STAGE_OVERRIDE in the
 *          SharedPreferences that the app's IStorage (StorageImpl) reads, before the app's
 *          ApiEndpointInteractor first resolves its stage (i.e. before the Application starts), or
 *          equivalently `storage.storeObject(gson.fromJson(json, StageDescription::class.java),
 *          "KEY_STAGE_OVERRIDE", true)`. The endpoint codes are those of the default stage, in its
 *          order, so the app takes the override instead of discarding it as outdated.
 * Alone:   run backend.BackendStandInKt.main [restPort [grpcPort]] from the test class path.
 * Tests read codes and links sent to users with backend.state.lastMail(to, kind).
 */
package backend

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpServer
import io.grpc.Server
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class BackendStandIn private constructor(
    val state: BackendState,
    private val http: HttpServer,
    private val grpc: Server,
    private val ticker: java.util.concurrent.ScheduledExecutorService,
    /** The web site on the domain (HTTPS), its certificate and the network's proxy to its file host. */
    val web: WebSite,
) {
    val restPort: Int get() = http.address.port
    val grpcPort: Int get() = grpc.port
    val host = "localhost"
    val baseUrl: String get() = "http://$host:$restPort/"

    /** The client id and secret the app must send to the OAuth endpoints (carried by the stage). */
    val clientId = CLIENT_ID
    val clientSecret: String get() = state.clientSecret

    /**
     * The StageDescription that points every REST and gRPC endpoint of the app at this server, as
     * the JSON that the app's StorageImpl (Gson) keeps under KEY_STAGE_OVERRIDE: REST over plain
     * HTTP, gRPC plaintext, no mTLS key index.
     */
    fun stageOverrideJson(): String {
        val rest = { code: String -> mapOf("type" to "REST", "code" to code, "restEndpoint" to mapOf("apiUrl" to baseUrl, "isUnsafe" to false)) }
        val grpcEndpoint = { code: String ->
            mapOf("type" to "GRPC", "code" to code, "grpcEndpoint" to mapOf("host" to host, "port" to grpcPort, "isUnsafe" to false, "isPlaintext" to true))
        }
        val stage = mapOf(
            "code" to "stand-in",
            // the default stage's endpoint codes, in its order (ApiEndpointInteractor compares them)
            "endpoints" to listOf(rest("core"), rest("markets"), rest("api_gateway"), rest("trading-adv")) +
                listOf("core", "frontEvents", "trading-adv", "quotes").map(grpcEndpoint),
            "clientId" to clientId,
            "clientSecret" to clientSecret,
            "isDefault" to false,
            "extraData" to emptyMap<String, Any>(),
        )
        return GsonBuilder().create().toJson(stage)
    }

    fun stop() {
        ticker.shutdownNow()
        grpc.shutdownNow()
        http.stop(0)
        web.stop()
    }

    companion object {
        const val KEY_STAGE_OVERRIDE = "KEY_STAGE_OVERRIDE"
        const val CLIENT_ID = 1

        /** Starts the server on free localhost ports (or the given ones); prices move every [tickMs]. */
        @JvmStatic
        @JvmOverloads
        fun start(restPort: Int = 0, grpcPort: Int = 0, tickMs: Long = 250): BackendStandIn {
            val state = BackendState()
            val routes = restRoutes()
            val web = WebSite.start(routes, state)
            val http = routes.serve(state, restPort)
            state.domain = web.domain
            val grpc = startGrpc(state, grpcPort)
            val ticker = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "backend-market").apply { isDaemon = true } }
            ticker.scheduleAtFixedRate({ runCatching { state.tick() } }, tickMs, tickMs, TimeUnit.MILLISECONDS)
            return BackendStandIn(state, http, grpc, ticker, web).also { backend ->
                Runtime.getRuntime().addShutdownHook(Thread { backend.stop() })
            }
        }
    }
}

fun main(args: Array<String>) {
    val backend = BackendStandIn.start(args.getOrNull(0)?.toInt() ?: 0, args.getOrNull(1)?.toInt() ?: 0)
    println("REST ${backend.baseUrl}  gRPC ${backend.host}:${backend.grpcPort}")
    println("${BackendStandIn.KEY_STAGE_OVERRIDE} = ${backend.stageOverrideJson()}")
    Thread.currentThread().join()
}
