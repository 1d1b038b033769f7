package com.dorledor.data.password.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so anything it provides lives application-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class PasswordModule
