/*
 * Hilt module that provides the security components as app-wide singletons: the cipher box,
 * SecureStorage built on IStorage and that cipher box, credential storage layered on the secure
 * storage, and the keystore-backed PIN storage, which takes plain IStorage rather than the secure
 * wrapper.
 */
package com.pellaza.coreSecurity.di

import com.pellaza.archBase.helpers.IStorage
import com.pellaza.coreSecurity.CipherBoxImpl
import com.pellaza.coreSecurity.CredentialStorageImpl
import com.pellaza.coreSecurity.ICipherBox
import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.coreSecurity.IPinCodeStorage
import com.pellaza.coreSecurity.ISecureStorage
import com.pellaza.coreSecurity.PinCodeStorageImpl
import com.pellaza.coreSecurity.SecureStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal class CoreSecurityModule {

    @Provides
    @Singleton
    fun provideCipherBox(): ICipherBox = CipherBoxImpl

    @Provides
    @Singleton
    fun provideSecureStorage(storage: IStorage, cipherBox: ICipherBox): ISecureStorage =
        SecureStorage(storage, cipherBox)

    @Provides
    @Singleton
    fun provideCredentialStorage(storage: ISecureStorage): ICredentialStorage =
        CredentialStorageImpl(storage)

    @Provides
    @Singleton
    fun providePinCodeStorage(storage: IStorage): IPinCodeStorage = PinCodeStorageImpl(storage)
}
