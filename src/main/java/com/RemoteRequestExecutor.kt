/*
 * Runs a paged request through the Ktorfit converter helper, passing this executor and the page
 * arguments in a request lambda, and returns the converted result.
 */
package com

import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.util.reflect.typeInfo

class RemoteRequestExecutor constructor(
    val baseUrl: String,
    val httpClient: RequestClient,
    val converterHelper: KtorfitConverterHelper
) : RemoteExecutor {

    override suspend fun execute(
        actionPage: Int,
        actionPageSize: String?
    ): Result<CountriesList> {
        val requestLambda = ExecuteRequestLambda(this, actionPage, actionPageSize)
        val typeInfo = typeInfo<Result<CountriesList>>()

        return converterHelper.suspendRequest(httpClient, requestLambda, typeInfo)
    }
}
