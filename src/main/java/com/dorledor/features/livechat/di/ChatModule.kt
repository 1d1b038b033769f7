package com.dorledor.features.livechat.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in the app-wide component, but it declares no bindings of its own.
 */
@Module
@InstallIn(SingletonComponent::class)
class ChatModule
