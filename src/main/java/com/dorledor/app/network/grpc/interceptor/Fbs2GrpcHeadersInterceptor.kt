/*
 * Builds a gRPC interceptor whose lambda assembles Metadata from the app's user agent, a random
 * request id and, when an account is present, the account and server ids. The account is read from
 * the repository's current value when the lambda runs, so it reflects the state at that moment.
 * The ASCII-marshalled header keys are shared through the companion object.
 */
package com.dorledor.app.network.grpc.interceptor

import com.pellaza.appInfoUtils.IAppInfoProvider
import com.pellaza.grpc.interceptor.DynamicHeadersAttachingGrpcMetadataInterceptor
import com.dorledor.accounts.repository.AccountsRepo
import io.grpc.Metadata
import java.util.UUID

/** Class that attach headers to grpc requests based on [IAppInfoProvider] meta properties. */
class Fbs2GrpcHeadersInterceptor(
  private val appInfoProvider: IAppInfoProvider,
  private val accountsRepo: AccountsRepo
) {

  /** Builds [DynamicHeadersAttachingGrpcMetadataInterceptor] with filled headers */
  fun createAppHeadersInterceptor(): DynamicHeadersAttachingGrpcMetadataInterceptor {
    return DynamicHeadersAttachingGrpcMetadataInterceptor {
      Metadata().also { headers ->
        headers.put(userAgentKey, appInfoProvider.userAgent)
        // Each run of the lambda draws a new UUID, so each Metadata built carries its own
        // Request-Id.
        headers.put(requestIdKey, UUID.randomUUID().toString())
        val account = accountsRepo.accountFlow.value
        // An id of 0 counts as no account, and both account headers are left out.
        if(account.id != 0L){
          headers.put(accountIdKey, account.id.toString())
          headers.put(serverIdKey, account.serverId.toString())
        }
      }
    }
  }

  companion object {
    private val asciiMarshaller = Metadata.ASCII_STRING_MARSHALLER

    val userAgentKey: Metadata.Key<String> = Metadata.Key.of("User-Agent", asciiMarshaller)
    val accountIdKey:Metadata.Key<String> = Metadata.Key.of("x-account-id", asciiMarshaller)
    val requestIdKey:Metadata.Key<String> = Metadata.Key.of("Request-Id", asciiMarshaller)
    val serverIdKey:Metadata.Key<String> = Metadata.Key.of("x-server-id", asciiMarshaller)
  }
}
