/*
 * A sealed marker interface with no members; its direct implementers must share its package and
 * module.
 */
package com.pellaza.grpc

sealed interface IGrpcContext {}
