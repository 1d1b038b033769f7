/*
 * A memberless interface; EMPTY is one shared anonymous implementation for use as a default.
 */
package com.pellaza.grpc

/**
 * @see GrpcMessageMapper
 */
interface IGrpcMessageMapperFacade {
    companion object {
        val EMPTY: IGrpcMessageMapperFacade = object : IGrpcMessageMapperFacade {}
    }
}
