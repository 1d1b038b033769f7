package com.dorledor.verification.user.di

import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn
class UserVerificationModule
