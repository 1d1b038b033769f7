/*
 * Builds the list of network stages once, on first access to this object, through the StagesDSL
 * builder. The list holds a single stage coded "default". That stage carries a client id and
 * secret, plus four REST and four gRPC endpoints. Each endpoint is tagged with a stage code from a
 * network or data module. Every address and credential string comes from keyToString when the list
 * is built.
 */
package com.dorledor.app.id

import com.pellaza.coreNetwork.staging.ApiGatewayStage
import com.pellaza.coreNetwork.staging.CoreNetworkStage
import com.pellaza.coreNetwork.staging.StageDescription
import com.pellaza.coreNetwork.staging.StagesDSL
import com.pellaza.coreSecurity.keyToString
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
            // This is the only stage in the list, so this flag alone keeps the build from
            // throwing.
            isDefault = true
            // Non-numeric text falls back to clientId 0 instead of throwing.
            clientId = byteArrayOf().keyToString(byteArrayOf()).toIntOrNull() ?: 0
            clientSecret=byteArrayOf().keyToString(byteArrayOf())

            // Setup Http REST API endpoints
            rest {
                code = CoreNetworkStage.stageCode
                // url to API.
                apiUrl = byteArrayOf().keyToString(byteArrayOf())
                // Index 0 goes to the core REST and gRPC entries and to front events; every other
                // endpoint uses 1.
                mtlsKeyIndex = 0
            }

            rest {
                code = MarketsNetworkStage.code
                // url to API.
                apiUrl = byteArrayOf().keyToString(byteArrayOf())
                mtlsKeyIndex = 1
            }

            rest {
                code = ApiGatewayStage.stageCode
                // url to API.
                apiUrl = byteArrayOf().keyToString(byteArrayOf())
                mtlsKeyIndex = 1
            }

            rest {
                code = TradingStage.code
                // url to API.
                apiUrl = byteArrayOf().keyToString(byteArrayOf())
                mtlsKeyIndex = 1
            }

            // Setup Grpc endpoints
            grpc {
                code = CoreNetworkStage.stageCode
                host = byteArrayOf().keyToString(byteArrayOf())
                // Parsed from text: "443" gives 443, while anything non-numeric gives 0.
                port = byteArrayOf().keyToString(byteArrayOf()).toIntOrNull() ?: 0
                mtlsKeyIndex = 0
            }

            grpc {
                code = FrontEventsStage.code
                host = byteArrayOf().keyToString(byteArrayOf())
                port = byteArrayOf().keyToString(byteArrayOf()).toIntOrNull() ?: 0
                mtlsKeyIndex = 0
            }

            grpc {
                // Trading also has a REST entry above, so this code carries both a URL and a host
                // and port.
                code = TradingStage.code
                host = byteArrayOf().keyToString(byteArrayOf())
                port = byteArrayOf().keyToString(byteArrayOf()).toIntOrNull() ?: 0
                mtlsKeyIndex = 1
            }

            grpc {
                code = QuotesStage.code
                host = byteArrayOf().keyToString(byteArrayOf())
                port = byteArrayOf().keyToString(byteArrayOf()).toIntOrNull() ?: 0
                mtlsKeyIndex = 1
            }
        }
    }
}
