/*
 * Binds the user-data network layer into Hilt's singleton graph. The Retrofit instance from the
 * graph creates one UserApi and one PartnerApi, PartnerRepo is built on that PartnerApi, and a
 * serializers module is contributed for the account extras type.
 */
package com.dorledor.userData.di

import com.dorledor.userData.api.PartnerApi
import com.dorledor.userData.api.UserApi
import com.dorledor.userData.model.CreateAccountExtrasSerializer
import com.dorledor.userData.model.UserResponse
import com.dorledor.userData.repo.PartnerRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import kotlinx.serialization.modules.SerializersModule
import retrofit2.Retrofit

/**
 * Hilt installs it into the singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
class UserDataModule {

    @Provides
    @Singleton
    fun provideUserApi(retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)

    @Provides
    @Singleton
    fun providePartnerApi(retrofit: Retrofit): PartnerApi = retrofit.create(PartnerApi::class.java)

    @Provides
    @Singleton
    fun providePartnerRepo(api: PartnerApi): PartnerRepo = PartnerRepo(api)

    @Provides
    @IntoSet
    fun provideAccountExtrasSerializersModules(): SerializersModule = SerializersModule {
        contextual(UserResponse.Extras::class, CreateAccountExtrasSerializer())
    }
}
