/*
 * Provides one shared TransactionsRepo built from two Retrofit instances. The unqualified instance
 * creates TransactionsApi, and the ApiGatewayRetrofit-qualified instance creates
 * ApiGatewayTransactionsApi.
 */
package com.dorledor.data.transactions.di

import com.dorledor.data.transactions.api.ApiGatewayTransactionsApi
import com.dorledor.data.transactions.api.TransactionsApi
import com.dorledor.data.transactions.repo.TransactionsRepo
import com.pellaza.coreNetwork.di.ApiGatewayRetrofit
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Installed in SingletonComponent: the operation history (through the API gateway) and the
 * transfer cancel/reject calls.
 */
@Module
@InstallIn(SingletonComponent::class)
class TransactionsModule {

    /**
     * Order matters here: TransactionsRepo takes TransactionsApi first and the gateway API second.
     * Swapping them would pair each interface with the other Retrofit instance's configuration.
     */
    @Provides
    @Singleton
    fun provideTransactionsRepo(
        retrofit: Retrofit,
        @ApiGatewayRetrofit apiGatewayRetrofit: Retrofit,
    ): TransactionsRepo = TransactionsRepo(
        retrofit.create(TransactionsApi::class.java),
        apiGatewayRetrofit.create(ApiGatewayTransactionsApi::class.java),
    )
}
