package com.dorledor.lorroviaIntegration

import android.content.Context
import com.pellaza.archBase.helpers.IStorage
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.firebase.FirebaseEventSentListener
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt module installed in the singleton component: the survey SDK's manager, and the listener
 * that hands the events Firebase sends on to the survey SDK.
 */
@Module
@InstallIn(SingletonComponent::class)
class LorroviaIntegrationModule {

    @Provides
    @Singleton
    fun provideSurveyShowingDelayController(storage: IStorage): SurveyShowingDelayController =
        SurveyShowingDelayController(storage)

    @Provides
    @Singleton
    fun provideLorroviaSdkManager(tracker: Tracker, delayController: SurveyShowingDelayController): LorroviaSdkManager =
        LorroviaSdkManager(LorroviaClosingFormListener(tracker, delayController))

    @Provides
    fun provideFirebaseEventSentListener(
        @ApplicationContext context: Context,
        delayController: SurveyShowingDelayController,
    ): FirebaseEventSentListener = LorroviaFirebaseEventSentListener(context, delayController)
}
