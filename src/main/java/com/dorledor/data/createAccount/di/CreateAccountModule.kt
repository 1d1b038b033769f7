package com.dorledor.data.createAccount.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings installed here live as long as the application-wide singleton component.
 */
@dagger.Module
@InstallIn(SingletonComponent::class)
class CreateAccountModule
