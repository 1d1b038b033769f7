/*
 * Builds interceptors that attach analytics identifiers as headers. firebase starts both Firebase
 * lookups once, when the interceptor is created; each call then sends only what has already
 * finished successfully, so calls made earlier go out without these headers. appsflyer asks its
 * two providers on every call and leaves out any value that is null.
 */
package com.pellaza.grpc.interceptor

import android.content.Context
import android.util.Log
import com.LazyProvider
import com.pellaza.archBase.log.FbsLog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import io.grpc.Metadata

object GrpcAnalyticsInterceptors {

    private val firebaseIdKey = Metadata.Key.of(
        "User-Analytics-Firebase-Id",
        Metadata.ASCII_STRING_MARSHALLER
    )

    private val firebaseSessionIdKey = Metadata.Key.of(
        "User-Analytics-Session-Id",
        Metadata.ASCII_STRING_MARSHALLER
    )

    private val appsFlyerIdKey = Metadata.Key.of(
        "User-Analytics-Appsflyer-Id",
        Metadata.ASCII_STRING_MARSHALLER
    )

    private val advertisingIdKey = Metadata.Key.of(
        "User-Analytics-Advertising-Id",
        Metadata.ASCII_STRING_MARSHALLER
    )

    fun firebase(context: Context): DynamicHeadersAttachingGrpcMetadataInterceptor {
        // Both tasks are started here, only once; a failure is logged and never retried, so after
        // a failure this interceptor never sends that header.
        val firebaseInstanceIdTask = FirebaseInstallations.getInstance().id.addOnFailureListener { FbsLog.log(Log.ERROR, "Grpc/Analytics", it) { "Could not get firebase instance id" } }
        val firebaseSessionIdTask = FirebaseAnalytics.getInstance(context).sessionId.addOnFailureListener { FbsLog.log(Log.ERROR, "Grpc/Analytics", it) { "Could not get firebase session id" } }

        return DynamicHeadersAttachingGrpcMetadataInterceptor {
            val headers = Metadata()
            // Values are only sent once their task has completed successfully
            firebaseInstanceIdTask.takeIf { it.isSuccessful }?.result?.let { headers.put(firebaseIdKey, it) }
            // A null session result adds nothing; otherwise the numeric session id is sent as its
            // decimal text.
            firebaseSessionIdTask.takeIf { it.isSuccessful }?.result?.let { headers.put(firebaseSessionIdKey, it.toString()) }
            headers
        }
    }

    fun appsflyer(appsFlyerIdProvider: LazyProvider<String>, advertisingIdProvider: LazyProvider<String>) : DynamicHeadersAttachingGrpcMetadataInterceptor {
       return DynamicHeadersAttachingGrpcMetadataInterceptor {
            val headers = Metadata()
            // Both providers are asked again on every call, so a value that becomes available
            // later is picked up by later calls.
            appsFlyerIdProvider.get()?.let { headers.put(appsFlyerIdKey, it) }
            advertisingIdProvider.get()?.let { headers.put(advertisingIdKey, it) }
           headers
        }
    }
}
