package com.dorledor.data.tariffs.di

import com.dorledor.accounts.models.TariffType
import com.dorledor.accounts.models.TariffTypeSerializer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.KSerializer

/**
 * How the app reads and writes a tariff: AccountsModule registers it as TariffType's contextual
 * serializer.
 */
@Module
@InstallIn(SingletonComponent::class)
class TariffsModule {

    @Provides
    fun provideTariffTypeSerializer(): KSerializer<TariffType> = TariffTypeSerializer
}
