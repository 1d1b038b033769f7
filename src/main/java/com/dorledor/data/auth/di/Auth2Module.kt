/*
 * Hilt module that builds the single app-wide Auth2Repo from the auth interactor, registration
 * repo, credential storage and a lazily provided SocialRepo. It also creates the ICheckEmailApi
 * from the app's Retrofit.
 */
package com.dorledor.data.auth.di

import com.dorledor.data.auth.api.ICheckEmailApi
import com.dorledor.data.auth.repo.Auth2Repo
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.registrationData.repository.RegistrationRepo
import com.pellaza.socials.SocialRepo
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The repository of sign-in and sign-up by email or social network.
 */
@InstallIn(SingletonComponent::class)
@Module
internal class Auth2Module {

    /**
     * One instance per singleton component. Dagger's Lazy defers building SocialRepo until
     * Auth2Repo first calls get() on it.
     */
    @Provides
    @Singleton
    fun provideAuth2dRepo(
        authInteractor: IAuthInteractor,
        socialRepo: Lazy<SocialRepo>,
        registrationRepo: RegistrationRepo,
        credentialStorage: ICredentialStorage,
        retrofit: Retrofit,
    ): Auth2Repo = Auth2Repo(
        authInteractor,
        socialRepo,
        registrationRepo,
        credentialStorage,
        retrofit.create(ICheckEmailApi::class.java),
    )
}
