package com.dorledor.app.di

import com.pellaza.authData.interactor.IAuthNavigator
import com.pellaza.core.navigation2.di.NavControllersHolder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Where the sign-in flow goes back to and home to.
 */
@Module
@InstallIn(SingletonComponent::class)
class Fbs2AuthModule {

    @Provides
    fun provideAuthNavigator(navControllersHolder: NavControllersHolder): IAuthNavigator =
        Fbs2AuthNavigator(navControllersHolder)
}
