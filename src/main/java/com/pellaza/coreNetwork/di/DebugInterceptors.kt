/*
 * Qualifier for the interceptor set appended after the regular interceptors.
 */
package com.pellaza.coreNetwork.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DebugInterceptors
