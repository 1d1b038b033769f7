package com.pellaza.serviceData.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings installed here live for the whole app in the singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
class ServiceModule
