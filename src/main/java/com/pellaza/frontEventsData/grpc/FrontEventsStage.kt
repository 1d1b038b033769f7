/*
 * A stage whose code "frontEvents" selects the gRPC endpoint for front events.
 */
package com.pellaza.frontEventsData.grpc

import com.pellaza.coreNetwork.staging.IStage

object FrontEventsStage : IStage {
    private const val name = "frontEvents"
    override val code: String
        get() = name
}
