package com.pellaza.address.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent but declares no provider methods, so it adds no bindings yet.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class AddressDataModule
