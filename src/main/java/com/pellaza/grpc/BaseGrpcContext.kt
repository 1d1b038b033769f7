/*
 * An abstract base through which code outside this package can extend the sealed IGrpcContext.
 */
package com.pellaza.grpc

abstract class BaseGrpcContext : IGrpcContext
