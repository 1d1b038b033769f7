package com.pellaza.documentUtils.di

import dagger.Module
import dagger.hilt.InstallIn

/**
 * Declares no bindings and carries only the Hilt module annotations.
 */
@InstallIn
@Module
class DocumentUtilsModule
