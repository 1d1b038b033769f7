/*
 * Protocol tag that StageDescription lookups match together with the endpoint code.
 */
package com.pellaza.coreNetwork.staging

enum class EndpointType {
    REST,
    GRPC
}
