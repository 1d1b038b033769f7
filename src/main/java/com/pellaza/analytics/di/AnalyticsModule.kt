package com.pellaza.analytics.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ApplicationComponent

/**
 * Hilt installs this module in the application component, so whatever it provides lives as long as
 * the app.
 */
@Module
@InstallIn(ApplicationComponent::class)
class AnalyticsModule {

    companion object

}
