package com.pellaza.authData.token.interceptor

import io.grpc.Status

/**
 * Анализирует gRPC-статус ошибки и определяет, означает ли он истечение токена доступа.
 */
public fun interface IGrpcStatusAnalyzer {
    /**
     * Takes a nullable status; the provided implementation returns false for null.
     */
    public fun isTokenExpiredError(status: Status?): Boolean
}
