package com.dorledor.chart.di

import dagger.Module
import dagger.hilt.InstallIn

/**
 * Has no provider methods or bindings, so installing it adds nothing.
 */
@Module
@InstallIn
internal object ChartModule
