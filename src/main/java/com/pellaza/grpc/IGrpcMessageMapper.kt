/*
 * A sealed generic marker interface with no members, confined to this package and module.
 */
package com.pellaza.grpc

sealed interface IGrpcMessageMapper<T>
