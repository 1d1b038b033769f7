package com.pellaza.coreSecurity.di

import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn
internal class CoreSecurityModule
