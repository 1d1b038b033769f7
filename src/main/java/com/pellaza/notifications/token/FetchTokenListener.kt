package com.pellaza.notifications.token

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pellaza.archBase.log.FbsLog

/**
 * Hands the fetched push token to the tracker; a failed fetch is only logged.
 */
internal class FetchTokenListener(private val tracker: IPushTokenTracker) : OnCompleteListener<String> {
  override fun onComplete(task: Task<String>) {
    if (task.isSuccessful) {
      task.result?.let(tracker::track)
    } else {
      FbsLog.w(throwable = task.exception, message = FetchFailedMessage())
    }
  }
}
