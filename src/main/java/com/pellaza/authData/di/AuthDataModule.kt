package com.pellaza.authData.di

import com.pellaza.authData.token.interceptor.IGrpcStatusAnalyzer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.grpc.Status

@Module
@InstallIn(SingletonComponent::class)
class AuthDataModule {

    @Provides
    fun provideGrpcStatusAnalyzer(): IGrpcStatusAnalyzer = object : IGrpcStatusAnalyzer {
        // A null status or description yields false. Matching is by substring, so any description
        // containing either marker counts, whatever the status code, except CANCELLED.
        override fun isTokenExpiredError(status: Status?): Boolean {
            val desc = status?.description
            // Ошибка токена распознаётся по описанию статуса; отменённые вызовы не учитываются
            return status?.code != Status.Code.CANCELLED &&
                    desc != null &&
                    (desc.contains("90900") || desc.contains("error check token"))
        }
    }

    companion object
}
