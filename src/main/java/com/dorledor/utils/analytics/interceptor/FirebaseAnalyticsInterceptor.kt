/*
 * Adds Firebase installation, app-instance and session id headers to each outgoing OkHttp request.
 * The three id lookups start once, when the interceptor is constructed, and each request then
 * waits up to five seconds for the first two to finish. A timeout is only logged, and the request
 * still goes out. Each header is then added only if its task has already succeeded, so a pending
 * or failed id just leaves its header off.
 */
package com.dorledor.utils.analytics.interceptor

import android.content.Context
import com.pellaza.archBase.log.FbsLog
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.time.Duration.Companion.minutes

/**
 * 60,000 ms, counted from interceptor creation, before a timeout is logged as an error instead of
 * debug.
 */
private val instanceIdTimeout = 1.minutes.inWholeMilliseconds
class FirebaseAnalyticsInterceptor(context: Context) : Interceptor {

    private val firebaseInstanceIdTask = FirebaseInstallations.getInstance()
        .id
        .addOnFailureListener {
            FbsLog.error(e = it, messager = { "Could not get firebase instance id" })
        }
    private val appInstanceIdTask = FirebaseAnalytics.getInstance(context)
        .appInstanceId
        .addOnFailureListener {
            FbsLog.error(e = it, messager = { "Could not get app instance id" })
        }
    /**
     * This task is not in allTasks, so requests never wait for it. Its header appears only after
     * it has finished successfully on its own.
     */
    private val sessionIdTask = FirebaseAnalytics.getInstance(context)
        .sessionId
        .addOnFailureListener {
            FbsLog.error(e = it, messager = { "Could not get firebase session id" })
        }

    /**
     * Completes once both tasks have finished, whether they succeeded or failed.
     */
    private val allTasks = Tasks.whenAllComplete(appInstanceIdTask, firebaseInstanceIdTask)

    private var timeoutLogged = false

    private val creationTime = System.currentTimeMillis()

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            Tasks.await(allTasks, 5, TimeUnit.SECONDS)
        } catch (timeoutException: TimeoutException) {
            // The timeout is reported as an error only once, after the ids stayed missing for a minute
            if (!timeoutLogged) {
                // For example, if the interceptor was created at 0 ms, a timeout at 30,000 ms logs
                // only debug, while one at 61,000 ms logs the error and sets the flag.
                if (creationTime + instanceIdTimeout < System.currentTimeMillis()) {
                    FbsLog.error(e = timeoutException, messager = { "Could not get Instance id for more than 1 minute" })
                    timeoutLogged = true
                } else {
                    FbsLog.debug(messager = { "Instance id timeout" })
                }
            } else {
                FbsLog.debug(messager = { "Instance id timeout" })
            }
        }

        val requestBuilder = chain.request().newBuilder()

        val newHeaders = mutableMapOf<String, String>()
        val firebaseId = firebaseInstanceIdTask.run {
            if (isSuccessful) result else null
        }
        firebaseId?.let {
            newHeaders["X-User-Analytics-Firebase-Id"] = it
        }
        val appInstanceId = appInstanceIdTask.run {
            if (isSuccessful) result else null
        }
        appInstanceId?.let {
            newHeaders["X-User-Analytics-Firebase-App-Instance-Id"] = it
        }
        val sessionId = sessionIdTask.run {
            if (isSuccessful) result else null
        }
        sessionId?.let {
            newHeaders["X-User-Analytics-Session-Id"] = it.toString()
        }

        // addHeader appends, so a header with the same name already on the request is kept
        // alongside the new one.
        newHeaders.forEach { requestBuilder.addHeader(it.key, it.value) }
        return chain.proceed(requestBuilder.build())
    }
}
