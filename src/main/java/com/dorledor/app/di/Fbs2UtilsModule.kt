package com.dorledor.app.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so utility bindings here are app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class Fbs2UtilsModule
