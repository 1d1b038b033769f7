package com.dorledor.data.auth.di

import dagger.Module
import dagger.hilt.InstallIn

/**
 * Empty module with no bindings or provider methods.
 */
@InstallIn
@Module
internal class Auth2Module
