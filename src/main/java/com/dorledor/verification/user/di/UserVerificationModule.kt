/*
 * Hilt module in the singleton component that builds both verification Retrofit interfaces from
 * the injected Retrofit instance and binds VerificationRepo as the IVerificationRepo
 * implementation.
 */
package com.dorledor.verification.user.di

import com.dorledor.verification.common.repo.IVerificationRepo
import com.dorledor.verification.user.api.ApiGatewayVerificationProfileApi
import com.dorledor.verification.user.api.VerificationApi
import com.dorledor.verification.user.repo.VerificationRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal class UserVerificationModule {

    /**
     * Unscoped, so each injection request may call retrofit.create again.
     */
    @Provides
    fun providesVerificationApi(retrofit: Retrofit): VerificationApi = retrofit.create(VerificationApi::class.java)

    @Provides
    fun providesVerificationProfileApi(retrofit: Retrofit): ApiGatewayVerificationProfileApi =
        retrofit.create(ApiGatewayVerificationProfileApi::class.java)

    /**
     * Returns the injected repo unchanged, so the scope VerificationRepo declares decides whether
     * it is shared.
     */
    @Provides
    fun provideVerificationRepo(repo: VerificationRepo): IVerificationRepo = repo
}
