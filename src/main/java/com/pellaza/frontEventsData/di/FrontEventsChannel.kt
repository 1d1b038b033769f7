/*
 * A runtime-retained Dagger qualifier that sets the front-events ManagedChannel binding apart from
 * other channels.
 */
package com.pellaza.frontEventsData.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
internal annotation class FrontEventsChannel
