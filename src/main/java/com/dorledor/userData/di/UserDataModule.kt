package com.dorledor.userData.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Declares no bindings itself. Hilt installs it into the singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
class UserDataModule
