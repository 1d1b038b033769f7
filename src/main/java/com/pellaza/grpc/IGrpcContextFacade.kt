/*
 * A sealed sub-interface of IGrpcContext that adds no members.
 */
package com.pellaza.grpc

sealed interface IGrpcContextFacade : IGrpcContext
