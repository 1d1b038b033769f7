package com.dorledor.data.markets.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier

@Module
@InstallIn(SingletonComponent::class)
class MarketsModule {

    /**
     * Qualifiers keep the markets bindings apart from other bindings of the same type.
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class MarketsRetrofit

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class MarketsUseOldApi
}
