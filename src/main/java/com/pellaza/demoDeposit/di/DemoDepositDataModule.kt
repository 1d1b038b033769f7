/*
 * Hilt module for the singleton component. It creates the IDemoDepositApi from the app's Retrofit
 * instance and wraps it in one shared DemoDepositRepo.
 */
package com.pellaza.demoDeposit.di

import com.pellaza.demoDeposit.api.IDemoDepositApi
import com.pellaza.demoDeposit.repo.DemoDepositRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
class DemoDepositDataModule {

    @Provides
    @Singleton
    fun provideDemoDepositRepo(retrofit: Retrofit): DemoDepositRepo =
        DemoDepositRepo(retrofit.create(IDemoDepositApi::class.java))
}
