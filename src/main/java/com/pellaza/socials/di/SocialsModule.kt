package com.pellaza.socials.di

import android.content.Context
import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.socials.SocialRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SocialsModule {

    /**
     * One repo for the app: the activity hands its results to the authorizer that the repo's
     * login has set.
     */
    @Provides
    @Singleton
    fun provideSocialRepo(holder: ActivityHolder, @ApplicationContext context: Context): SocialRepo =
        SocialRepo(holder, context)
}
