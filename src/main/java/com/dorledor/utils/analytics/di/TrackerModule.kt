/*
 * Provides the app-wide Tracker as a CompositeTracker over three trackers, built once in the
 * singleton component. The Firebase event-sent listener is declared optional, so the graph builds
 * whether or not it is bound. provideTracker receives it as a java.util.Optional and passes null
 * to FirebaseTracker when it is absent.
 */
package com.dorledor.utils.analytics.di

import android.content.Context
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.apsflyer.AppsflyerScreenViewTracker
import com.dorledor.utils.analytics.firebase.FirebaseEventSentListener
import com.dorledor.utils.analytics.firebase.FirebaseTracker
import com.dorledor.utils.analytics.sentry.SentryScreenViewTracker
import com.dorledor.utils.analytics.util.CompositeTracker
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.Optional
import javax.inject.Singleton

/**
 * The app's Tracker: every event goes to Firebase (and the listener that watches what Firebase
 * sends, where one is bound), AppsFlyer's screen views and Sentry's breadcrumbs.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class TrackerModule {

    /**
     * Lets Dagger inject Optional<FirebaseEventSentListener>, which holds a listener only if
     * another module binds one.
     */
    @BindsOptionalOf
    abstract fun optionalFirebaseEventSentListener(): FirebaseEventSentListener

    companion object {
        @Provides
        @Singleton
        fun provideTracker(
            @ApplicationContext context: Context,
            eventSentListener: Optional<FirebaseEventSentListener>,
        ): Tracker = CompositeTracker(
            listOf(
                FirebaseTracker(context, eventSentListener.orElse(null)),
                AppsflyerScreenViewTracker(context),
                SentryScreenViewTracker,
            )
        )
    }
}
