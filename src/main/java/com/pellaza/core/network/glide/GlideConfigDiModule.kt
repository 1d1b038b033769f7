package com.pellaza.core.network.glide

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module installed in the application-wide SingletonComponent.
 */
@Module
@InstallIn(SingletonComponent::class)
class GlideConfigDiModule
