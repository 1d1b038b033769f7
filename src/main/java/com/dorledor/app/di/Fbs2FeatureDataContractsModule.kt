package com.dorledor.app.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in the singleton component, but declares no bindings of its own.
 */
@InstallIn(SingletonComponent::class)
@Module
class Fbs2FeatureDataContractsModule
