/*
 * Routes REST calls to the first registered handler whose method and segment count match and whose
 * literal segments equal the path, filling {name} parameters from it. Each handler runs under the
 * state lock: null or Unit becomes 200 with {}, an ApiError gets its own status and body, any
 * other exception a 500, and an unmatched path a 404.
 */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

// A small router over the JDK's HttpServer for the backend stand-in's REST side: routes by method
// and path pattern ("v1/users/{userId}"), JSON in and out, ApiError as the app's error bodies.

internal class Call(
    val exchange: HttpExchange,
    val path: Map<String, String>,
    val query: Map<String, String>,
    val body: JsonObject?,
    val state: BackendState,
) {
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    fun p(name: String): String = path.getValue(name)
    fun pLong(name: String): Long = p(name).toLongOrNull() ?: throw notFound(name)
    fun q(name: String): String? = query[name]

    /** The signed-in user from "Authorization: Bearer <token>"; 401 (the app then refreshes) otherwise. */
    fun user(): User {
        val token = header("Authorization")?.substringAfter(' ', "")?.trim().orEmpty()
        return state.userOfAccessToken(token) ?: throw logicError(401, 0, "unauthorized", "Not signed in")
    }

    /** The signed-in user, who must be the one named in the path. */
    fun user(pathKey: String): User = user().also { if (it.id != pLong(pathKey)) throw logicError(403, 7, "forbidden", "Another user") }

    /** An account of the signed-in user. */
    fun account(user: User, id: Long?): Account =
        state.accounts[id]?.takeIf { it.userId == user.id } ?: throw notFound("Account")
}

internal class Reply(val status: Int, val body: String, val contentType: String = "application/json; charset=utf-8")

internal class Router {
    private class Route(val method: String, val parts: List<String>, val handler: (Call) -> Any?)
    private val routes = mutableListOf<Route>()

    fun route(method: String, pattern: String, handler: (Call) -> Any?) {
        routes += Route(method, pattern.trim('/').split('/'), handler)
    }

    fun get(p: String, h: (Call) -> Any?) = route("GET", p, h)
    fun post(p: String, h: (Call) -> Any?) = route("POST", p, h)
    fun put(p: String, h: (Call) -> Any?) = route("PUT", p, h)
    fun patch(p: String, h: (Call) -> Any?) = route("PATCH", p, h)
    fun delete(p: String, h: (Call) -> Any?) = route("DELETE", p, h)

    fun handle(exchange: HttpExchange, state: BackendState): Reply {
        val segments = exchange.requestURI.rawPath.split('/').map { URLDecoder.decode(it, "UTF-8").trim() }.filter { it.isNotEmpty() }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = runCatching { Json.parseToJsonElement(text) as? JsonObject }.getOrNull()
        for (route in routes) {
            if (route.method != exchange.requestMethod || route.parts.size != segments.size) continue
            val params = mutableMapOf<String, String>()
            val matches = route.parts.zip(segments).all { (pattern, segment) ->
                if (pattern.startsWith("{")) { params[pattern.trim('{', '}')] = segment; true } else pattern == segment
            }
            if (!matches) continue
            return try {
                val result = synchronized(state.lock) { route.handler(Call(exchange, params, query, body, state)) }
                when (result) {
                    is Reply -> result
                    null, Unit -> Reply(200, "{}")
                    is JsonElement -> Reply(200, result.toString())
                    else -> Reply(200, json(result).toString())
                }
            } catch (e: ApiError) {
                Reply(e.httpStatus, e.body.toString())
            }
        }
        return Reply(404, logicError(404, 5, "not_found", "No route ${exchange.requestMethod} /${segments.joinToString("/")}").body.toString())
    }

    fun serve(state: BackendState, port: Int): HttpServer =
        serve(state, HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0))

    /** Serves the routes on [server], plain HTTP or HTTPS. */
    fun serve(state: BackendState, server: HttpServer): HttpServer {
        server.createContext("/") { exchange ->
            val reply = runCatching { handle(exchange, state) }.getOrElse { e ->
                Reply(500, logicError(500, 13, "internal", e.toString()).body.toString())
            }
            val bytes = reply.body.toByteArray()
            exchange.responseHeaders.add("Content-Type", reply.contentType)
            exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-rest").apply { isDaemon = true } }
        server.start()
        return server
    }
}
