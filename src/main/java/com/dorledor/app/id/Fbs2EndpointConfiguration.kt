package com.dorledor.app.id

import com.pellaza.coreNetwork.staging.ApiGatewayStage
import com.pellaza.coreNetwork.staging.CoreNetworkStage
import com.pellaza.coreNetwork.staging.StageDescription
import com.pellaza.coreNetwork.staging.StagesDSL
import com.pellaza.coreSecurity.xorToString
import com.pellaza.frontEventsData.grpc.FrontEventsStage
import com.dorledor.data.markets.network.MarketsNetworkStage
import com.dorledor.data.trading.repo.QuotesStage
import com.dorledor.data.trading.repo.TradingStage

internal
object Fbs2EndpointConfiguration {
    // Throws at init if no stage is marked as default
    val stages: ArrayList<StageDescription> = StagesDSL.stages {
        stage {
            // Stage code
            code = "default"
            isDefault = true
            clientId = xorToString(byteArrayOf(), byteArrayOf()).toInt()
            clientSecret=xorToString(byteArrayOf(), byteArrayOf())

            // Setup Http REST API endpoints
            rest {
                code = CoreNetworkStage.stageCode
                // url to API.
                apiUrl = xorToString(byteArrayOf(), byteArrayOf())
                mtlsKeyIndex = 0
            }

            rest {
                code = MarketsNetworkStage.name
                // url to API.
                apiUrl = xorToString(byteArrayOf(), byteArrayOf())
                mtlsKeyIndex = 1
            }

            rest {
                code = ApiGatewayStage.stageCode
                // url to API.
                apiUrl = xorToString(byteArrayOf(), byteArrayOf())
                mtlsKeyIndex = 1
            }

            rest {
                code = TradingStage.name
                // url to API.
                apiUrl = xorToString(byteArrayOf(), byteArrayOf())
                mtlsKeyIndex = 1
            }

            // Setup Grpc endpoints
            grpc {
                code = CoreNetworkStage.stageCode
                host = xorToString(byteArrayOf(), byteArrayOf())
                port = xorToString(byteArrayOf(), byteArrayOf()).toInt()
                mtlsKeyIndex = 0
            }

            grpc {
                code = FrontEventsStage.name
                host = xorToString(byteArrayOf(), byteArrayOf())
                port = xorToString(byteArrayOf(), byteArrayOf()).toInt()
                mtlsKeyIndex = 0
            }

            grpc {
                code = TradingStage.name
                host = xorToString(byteArrayOf(), byteArrayOf())
                port = xorToString(byteArrayOf(), byteArrayOf()).toInt()
                mtlsKeyIndex = 1
            }

            grpc {
                code = QuotesStage.name
                host = xorToString(byteArrayOf(), byteArrayOf())
                port = xorToString(byteArrayOf(), byteArrayOf()).toInt()
                mtlsKeyIndex = 1
            }
        }
    }
}
