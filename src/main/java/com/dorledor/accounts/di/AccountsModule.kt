/*
 * Provides account networking and data objects for the whole app. It also adds a serializers
 * module to a set, so that @Contextual TariffType fields decode with the injected serializer.
 */
package com.dorledor.accounts.di

import com.dorledor.accounts.api.IAccountsApi
import com.dorledor.accounts.models.TariffType
import com.dorledor.accounts.repository.AccountsFilter
import com.dorledor.accounts.repository.AccountsRepo
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import retrofit2.Retrofit

/**
 * Installed in the singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
class AccountsModule {

    /**
     * Makes one proxy from the injected Retrofit, which supplies the base URL and the converters.
     */
    @Provides
    @Singleton
    fun provideAccountsApi(retrofit: Retrofit): IAccountsApi = retrofit.create(IAccountsApi::class.java)

    /**
     * Because this is a singleton, every consumer, the widget handler included, observes the same
     * account flows.
     */
    @Provides
    @Singleton
    fun provideAccountsRepo(
        api: IAccountsApi,
        tokenHolder: ITokenHolder,
        accountsFilter: AccountsFilter,
    ): AccountsRepo = AccountsRepo(api, tokenHolder, accountsFilter)

    /**
     * Account.tariffType and the other @Contextual tariffs are read with TariffsModule's serializer.
     */
    @Provides
    @IntoSet
    fun provideTariffsSerializersModules(serializer: KSerializer<TariffType>): SerializersModule =
        SerializersModule { contextual(TariffType::class, serializer) }
}
