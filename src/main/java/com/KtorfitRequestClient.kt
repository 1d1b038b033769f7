/*
 * Implements the service by passing each call to converterHelper.suspendRequest. Each call gets
 * the shared HttpClient, a request builder bound to this client, and type info for an ApiResponse
 * wrapper. Every method returns only the wrapper's data, which may be null.
 */
package com

import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.client.HttpClient
import io.ktor.util.reflect.typeInfo

internal class KtorfitRequestClient(
    val baseUrl: String,
    val config: HttpClient,
    val converterHelper: KtorfitConverterHelper,
) : KtorfitService {


	/**
	 * The bearer token goes to the request builder together with the tenant id.
	 */
	override suspend fun fetchTokenData(
		tenantId: Long,
		bearerToken: String,
	): TokenData? {
		// The type info must name the same ApiResponse type as the type argument, so that the body
		// is decoded into that wrapper.
		return converterHelper.suspendRequest<ApiResponse<TokenData?>>(
			config,
			TokenRequestBuilder(
				this@KtorfitRequestClient,
				tenantId,
				bearerToken
			),
			typeInfo<ApiResponse<TokenData?>>()
		).data
	}
	override suspend fun fetchDetails(
		tenantId: Long,
	): DetailsData? {
		return converterHelper.suspendRequest<ApiResponse<DetailsData?>>(
			config,
			DetailsRequestBuilder(
				this@KtorfitRequestClient,
				tenantId
			),
			typeInfo<ApiResponse<DetailsData?>>()
		).data
	}
	override suspend fun fetchSettings(
		tenantId: Long,
	): SettingsData? {
		return converterHelper.suspendRequest<ApiResponse<SettingsData?>>(
			config,
			SettingsRequestBuilder(
				this@KtorfitRequestClient,
				tenantId
			),
			typeInfo<ApiResponse<SettingsData?>>()
		).data
	}
}
