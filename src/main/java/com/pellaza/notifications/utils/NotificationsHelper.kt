/*
 * Tracks whether the app may post notifications and exposes the same Boolean through both LiveData
 * and a StateFlow. The flow starts with the value read at construction, while the LiveData stays
 * empty until the first update. Each process ON_RESUME reads the system setting again and pushes
 * it to both holders.
 */
package com.pellaza.notifications.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Fetch the value whether notifications was enabled or disabled
 *
 * @property context current application context
 */
class NotificationsHelper(val context: Context) : LifecycleObserver {
  val notificationsEnabledLiveData = MutableLiveData<Boolean>()

  val notificationsEnabledFlow =
    MutableStateFlow<Boolean>(NotificationManagerCompat.from(context).areNotificationsEnabled())

  init {
    // The main dispatcher is needed because lifecycle observer registration and LiveData.value
    // writes must run on the main thread. The launch is not awaited, so the first update lands
    // after construction returns.
    CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
      ProcessLifecycleOwner.get().lifecycle.addObserver(this@NotificationsHelper)
      updateNotificationsEnabled()
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun updateNotificationsEnabled() {
    val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    notificationsEnabledLiveData.value = enabled
    notificationsEnabledFlow.value = enabled
  }
}
