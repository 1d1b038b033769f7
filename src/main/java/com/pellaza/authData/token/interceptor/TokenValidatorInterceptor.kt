/*
 * Adds client headers and, when a token is held, an Authorization header to outgoing OkHttp
 * requests, then checks each response for backend error codes. A token that is already expired is
 * refreshed before the request is sent. Backend codes 38005, and HTTP 401 or 403 while a token is
 * held, cause one refresh followed by one retry. Codes 16 and 38002, a failed refresh or a
 * timed-out refresh all produce a locally built response with status 42. Each refresh runs under
 * runBlocking on the calling thread and is limited by TOKEN_REFRESH_TIMEOUT.
 */
package com.pellaza.authData.token.interceptor

import com.pellaza.appInfoUtils.IAppInfoProvider
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.log.TaggedDLogger
import com.pellaza.authData.interactor.AuthInteractor
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.pellaza.fbscore.utils.FbsLanguage
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets.UTF_8
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http.RealInterceptorChain
import org.json.JSONException
import org.json.JSONObject

@Singleton
class TokenValidatorInterceptor @Inject constructor(
    private val tokenHolder: ITokenHolder,
    private val authInteractor: IAuthInteractor,
    private val buildConfigInteractor: IBuildConfigInteractor,
    private val apiEndpointProvider: IApiEndpointProvider,
    private val appInfoProvider: IAppInfoProvider
) : Interceptor {

    private val logger: TaggedDLogger = TaggedDLogger()

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val request = realChain.request()
        // Requests to the token endpoint only receive headers. They skip the expiry check and all
        // response inspection.
        if (request.url.toString().contains("/v1/oauth/token")) {
            return chain.proceed(request.addRequestHeaders())
        }

        // When the token is expired, the request is not sent with the old token.
        // proceedWithTokenRefresh sends it only after a successful refresh.
        val response = if (tokenHolder.isExpired()) {
            logger.d { "Token is expired! Refresh" }
            runBlocking { chain.proceedWithTokenRefresh() }
        } else {
            chain.proceed(request.addRequestHeaders())
        }

        val contentType = response.body?.contentType()
        val charset: Charset = contentType?.charset(UTF_8) ?: UTF_8
        val responseBody = response.body
        val source = responseBody?.source()
        // Requesting Long.MAX_VALUE loads the whole body into the source's buffer. Reading from a
        // clone of that buffer leaves the original body unread, so the response returned at the
        // end can still be consumed.
        source?.request(Long.MAX_VALUE)
        val buffer = source?.buffer
        val responseJson = if (responseBody != null) {
            val bufferClone = buffer?.clone()
            bufferClone?.readString(charset) ?: ""
        } else {
            ""
        }
        var needAdditionalCheck = true
        try {
            val errorCode = if (responseJson.isNotBlank()) {
                // A missing "exception" object or "code" field yields 0. For example,
                // {"exception":{"code":38005}} selects the refresh branch. A body that is not JSON
                // throws JSONException, which leaves needAdditionalCheck true.
                JSONObject(responseJson).optJSONObject("exception")?.optInt("code", 0) ?: 0
            } else 0
            when (errorCode) {
                // Codes 16 and 38002 replace the response with the code 42 response; forceLogout
                // is called only while a token is held.
                16, 38002 -> {
                    logger.d { "User logged in on another device! Logout" }
                    if (tokenHolder.token != null) {
                        authInteractor.forceLogout()
                    }
                    responseBody?.close()
                    return buildErrorResponse(chain)
                }
                38005 -> {
                    logger.d { "Dirty token! Refresh" }
                    responseBody?.close()
                    return runBlocking { chain.proceedWithTokenRefresh() }
                }
                0 -> {
                }
                // Other backend error codes are passed through without the HTTP code check
                else -> needAdditionalCheck = false
            }
        } catch (ignore: JSONException) {
        }
        // This check is reached only for code 0 or a body that could not be parsed.
        if (needAdditionalCheck) {
            when (response.code) {
                HTTP_UNAUTHORIZED,
                HTTP_FORBIDDEN -> {
                    // When no token is held, a 401 or 403 response is returned unchanged.
                    if (tokenHolder.token != null) {
                        logger.d { "Http code ${response.code}. Maybe dirty token! Refresh" }
                        responseBody?.close()
                        return runBlocking { chain.proceedWithTokenRefresh() }
                    }
                }

            }
        }
        return response
    }

    /**
     * If the timeout elapses, withTimeoutOrNull returns null, which falls to the else branch: a
     * status 42 response with no logout. On success, the chain's original request is rebuilt so it
     * carries the refreshed token.
     */
    private suspend fun Interceptor.Chain.proceedWithTokenRefresh(): Response {
        val refreshResult =
            withTimeoutOrNull(TOKEN_REFRESH_TIMEOUT) { authInteractor.refreshToken() }
        return when (refreshResult) {
            is Result.Success -> {
                // Refresh succeeded as soon as token has been updated -> retry pending request with new token
                proceed(request().addRequestHeaders())
            }

            is Result.Fail -> {
                // A postponed refresh still yields the code 42 response but does not call
                // forceLogout.
                if (refreshResult.cause !is AuthInteractor.TokenRefreshPostponed) {
                    logger.d { "Token refresh failed! Logout" }
                    authInteractor.forceLogout()
                }
                buildErrorResponse(this)
            }

            else -> {
                buildErrorResponse(this)
            }
        }
    }

    /**
     * Builds a copy of the request with the headers set. header() replaces any existing value
     * under the same name. listOfNotNull drops the Authorization pair when tokenHolder.token is
     * null.
     */
    private fun Request.addRequestHeaders(): Request {
        return newBuilder().apply {
            listOfNotNull(
                "User-Agent" to appInfoProvider.userAgent,
                "X-User-Platform" to "android_app",
                "X-User-Language" to FbsLanguage.languageCode,
                "X-User-Role" to appInfoProvider.appId,
                "X-User-Version" to buildConfigInteractor.versionCode.toString(),
                "X-Application-Id" to apiEndpointProvider.getClientId().toString(),
                tokenHolder.token?.let { token -> "Authorization" to "${token.tokenType} ${token.accessToken}" }
            ).forEach { header(it.first, it.second) }
            this.method(this@addRequestHeaders.method, this@addRequestHeaders.body)
        }.build()
    }

    /**
     * Builds a response with status 42 and a fixed JSON body, tied to the chain's current request.
     * No network call is made to produce it.
     */
    private fun buildErrorResponse(chain: Interceptor.Chain) = Response.Builder()
        .code(HTTP_REFRESH_TOKEN_FAIL)
        .body("{\"message\":\"error\"}".toResponseBody("application/json".toMediaType()))
        .protocol(Protocol.HTTP_1_0)
        .message("Refresh token fail")
        .request(chain.request())
        .build()

    companion object {
        // Status used for every locally built error response: forced logout, failed refresh and
        // timed-out refresh.
        private const val HTTP_REFRESH_TOKEN_FAIL = 42
        // Measured in milliseconds, so refreshToken may run for 30 seconds before the request
        // gives up.
        private const val TOKEN_REFRESH_TIMEOUT = 30000L
    }
}
