/*
 * An internal implementation of the memberless facade interface, with no members of its own.
 */
package com.pellaza.grpc

internal class GrpcMessageMapper : IGrpcMessageMapperFacade
