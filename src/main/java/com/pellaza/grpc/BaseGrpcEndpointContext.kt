/*
 * An open, instantiable context with an empty constructor, built on BaseGrpcContext.
 */
package com.pellaza.grpc

open class BaseGrpcEndpointContext(
) : BaseGrpcContext()
