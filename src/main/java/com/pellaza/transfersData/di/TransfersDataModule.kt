package com.pellaza.transfersData.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in the singleton component, so any bindings added here live app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class TransfersDataModule
