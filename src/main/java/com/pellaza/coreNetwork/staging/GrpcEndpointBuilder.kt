package com.pellaza.coreNetwork.staging

/**
 * grpc fails if code, host or port is left null.
 */
@DevMenuStagesListDslMarker
class GrpcEndpointBuilder {

    var code: String? = null
    var host: String? = null
    var port: Int? = null
    var mtlsKeyIndex: Int? = null
}
