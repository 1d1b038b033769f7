/*
 * Exposes the front-events server stream as a flow managed by BaseStreamManager, using the repo's
 * channel.
 */
package com.pellaza.frontEventsData.grpc

import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.grpc.stream.BaseStreamManager
import frontevents.GrpcPublic
import frontevents.PushierGrpc
import io.grpc.Metadata
import io.grpc.kotlin.ClientCalls

class FrontEventsStreamManager internal constructor(
    statusProvider: INetworkStatusProvider,
    private val repo: FrontEventsStreamRepo,
) : BaseStreamManager(statusProvider) {

    /**
     * This is a getter, so each read calls flowFor again.
     */
    val frontEvents get() = flowFor(
        qualifier = MethodQualifier(
            method = "frontEvents",
            args = listOf()
        )
    ) {
        // A cold call with the default WebsocketOptions request and empty headers; it starts only
        // when the flow is collected.
        ClientCalls.serverStreamingRpc(
            repo.service.value.channel,
            PushierGrpc.getFrontEventsMethod(),
            GrpcPublic.WebsocketOptions.getDefaultInstance(),
            repo.service.value.callOptions,
            Metadata(),
        )
    }
}
