package com.pellaza.demoDeposit.di

import dagger.Module
import dagger.hilt.InstallIn

@InstallIn
@Module
class DemoDepositDataModule
