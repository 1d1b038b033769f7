/*
 * Hilt binding that builds the BiometricAuthenticator from the application context, the shared
 * activity holder and the PIN store.
 */
package com.dorledor.utils.biometric.di

import android.content.Context
import com.dorledor.utils.biometric.BiometricAuthenticator
import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.coreSecurity.IPinCodeStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object BiometricModule {

    /**
     * Not scoped, so each injection creates a new authenticator with its own BiometricManager.
     */
    @Provides
    fun provideBiometricAuthenticator(
        @ApplicationContext context: Context,
        activityHolder: ActivityHolder,
        pinCodeStorage: IPinCodeStorage,
    ): BiometricAuthenticator = BiometricAuthenticator(context, activityHolder, pinCodeStorage)
}
