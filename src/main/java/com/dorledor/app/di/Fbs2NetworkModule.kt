package com.dorledor.app.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so its bindings are app-wide singletons.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class Fbs2NetworkModule
