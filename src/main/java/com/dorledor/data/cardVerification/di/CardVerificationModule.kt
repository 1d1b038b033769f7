/*
 * Registers a Hilt singleton provider that builds the card verification repository from a
 * Retrofit-created API and the shared token holder.
 */
package com.dorledor.data.cardVerification.di

import com.dorledor.data.cardVerification.api.ICardVerificationApi
import com.dorledor.data.cardVerification.respository.CardVerificationRepo
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@dagger.Module
@InstallIn(SingletonComponent::class)
class CardVerificationModule {

    /**
     * Because of the singleton scope, every injection point shares one repository and so one
     * status flow.
     */
    @Provides
    @Singleton
    fun providePasswordRepo(retrofit: Retrofit, tokenHolder: ITokenHolder): CardVerificationRepo =
        CardVerificationRepo(retrofit.create(ICardVerificationApi::class.java), tokenHolder)
}
