/*
 * Fetches the Firebase Analytics app instance id once and keeps it in a singleton for the rest of
 * the app to read. init starts an asynchronous request, and on failure it calls itself with the
 * next try number.
 */
package com.dorledor.app.common.util

import android.content.Context
import com.pellaza.archBase.log.FbsLog
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseIdsHolder @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private companion object {
        const val TAG = "FirebaseIdsHolder"
    }

    /**
     * Holds the empty string until a request succeeds, and again if the result is null or every
     * try fails.
     */
    var appInstanceId: String = ""
        private set

    // Retries on failure until more than 3 tries have been made
    fun init(tryNumber: Int) {
        // Called first with 1, the tries are 1, 2 and 3, and the fourth call stops here without
        // another request.
        if (tryNumber > 3) {
            FbsLog.w(tag = TAG) {
                "Couldn't get appInstanceId after 3 tries"
            }
            return
        }

        FirebaseAnalytics.getInstance(context)
            .appInstanceId
            .addOnSuccessListener { appInstanceIdResult ->
                appInstanceId = appInstanceIdResult.orEmpty()
            }
            .addOnFailureListener {
                // Runs later from the failure listener, not on the caller's stack, so init returns
                // before any retry.
                init(tryNumber + 1)
            }
    }
}
