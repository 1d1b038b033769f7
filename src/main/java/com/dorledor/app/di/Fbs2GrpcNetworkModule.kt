package com.dorledor.app.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Singleton-scoped, so anything added to the companion object is shared by the whole app.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class Fbs2GrpcNetworkModule {

    companion object
}
