/*
 * Builds an interceptor that adds app-identity headers to every gRPC call: the platform, the app
 * id as the role, the version code, and the client id when the call opts in through its
 * CallOptions. The values are read again each time a call starts, because the lambda only runs
 * when the returned interceptor starts a call. gRPC lowercases key names, so these headers go out
 * as user-platform and so on.
 */
package com.pellaza.grpc.interceptor

import com.pellaza.appInfoUtils.IAppInfoProvider
import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import io.grpc.CallOptions
import io.grpc.Metadata

class BaseGrpcHeadersInterceptor(
    private val buildConfigInteractor: IBuildConfigInteractor,
    private val appInfoProvider: IAppInfoProvider,
    private val apiEndpointProvider: IApiEndpointProvider
) {
    companion object {
        // Call option that makes appHeaders() also send the Application-Id header
        val needsApplicationId =
            CallOptions.Key.of("CALL_OPTIONS_RPC_NEED_APPLICATION_ID", false)

        private val userPlatformKey = Metadata.Key.of(
            "User-Platform",
            Metadata.ASCII_STRING_MARSHALLER
        )

        private val userRoleKey = Metadata.Key.of(
            "User-Role",
            Metadata.ASCII_STRING_MARSHALLER
        )

        private val userVersionKey = Metadata.Key.of(
            "User-Version",
            Metadata.ASCII_STRING_MARSHALLER
        )

        private val applicationIdKey = Metadata.Key.of(
            "Application-Id",
            Metadata.ASCII_STRING_MARSHALLER
        )
    }

    fun appHeaders(): DynamicHeadersAttachingGrpcMetadataInterceptor {
        return DynamicHeadersAttachingGrpcMetadataInterceptor { options ->
            Metadata().apply {
                put(userPlatformKey, "android_app")
                // The User-Role header carries the app id, not a separate role value.
                put(userRoleKey, appInfoProvider.appId)
                put(userVersionKey, buildConfigInteractor.versionCode.toString())
                // The option defaults to false, so only calls built with
                // withOption(needsApplicationId, true) get the Application-Id header.
                if (options.callOptions.getOption(needsApplicationId)) {
                    put(applicationIdKey, apiEndpointProvider.getClientId().toString())
                }
            }
        }
    }
}
