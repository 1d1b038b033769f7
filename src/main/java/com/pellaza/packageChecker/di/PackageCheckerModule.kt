/*
 * Binds IPackageChecker to a new PackageChecker. It is unscoped, so each injection point gets its
 * own instance.
 */
package com.pellaza.packageChecker.di

import com.pellaza.packageChecker.IPackageChecker
import com.pellaza.packageChecker.PackageChecker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object PackageCheckerModule {

    @Provides
    fun providePackageChecker(): IPackageChecker = PackageChecker()
}
