/*
 * Builds a gRPC metadata interceptor that adds app headers: the user agent, a new random request
 * id, and the account and server ids when an account is selected.
 */
package com.dorledor.app.common.network.grpc.interceptor

import com.pellaza.appInfoUtils.IAppInfoProvider
import com.pellaza.grpc.interceptor.DynamicHeadersAttachingGrpcMetadataInterceptor
import com.dorledor.accounts.repository.AccountsRepo
import io.grpc.Metadata
import java.util.UUID

class GrpcHeadersInterceptor(
    private val appInfoProvider: IAppInfoProvider,
    private val accountsRepo: AccountsRepo,
) {

    fun appHeaders() =
        DynamicHeadersAttachingGrpcMetadataInterceptor{
            Metadata().apply {
                put(userAgentKey, appInfoProvider.userAgent)
                put(requestIdKey, UUID.randomUUID().toString())
                // The value is read each time the lambda runs, so headers follow the currently
                // selected account.
                val account = accountsRepo.selectedAccountFlow.value
                val accountId = account.id
                // An account id of 0 sends neither the account nor the server header.
                if (accountId != 0L) {
                    put(accountIdKey, accountId.toString())
                    put(serverIdKey, account.serverId.toString())
                }
            }
        }

    companion object {
        /**
         * All keys use the ASCII marshaller, so the numeric ids are sent as decimal strings.
         */
        private val marshaller = Metadata.ASCII_STRING_MARSHALLER
        private val userAgentKey = Metadata.Key.of("User-Agent", marshaller)
        private val accountIdKey = Metadata.Key.of("x-account-id", marshaller)
        private val requestIdKey = Metadata.Key.of("Request-Id", marshaller)
        private val serverIdKey = Metadata.Key.of("x-server-id", marshaller)
    }
}
