/*
 * Queues toast texts and shows them one at a time in a Compose popup. Every show method funnels
 * into enqueue. It drops blank text and repeats, gives each entry a duration, and publishes it to
 * messageFlow only when nothing is on screen. CustomToast must be placed in a composition to show
 * anything. It observes messageFlow, slides the text in, waits out the duration, then removes the
 * queue head and publishes the next entry, or null when the queue is empty.
 */
package com.dorledor.app.common.toaster

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.archBase.log.FbsLog
import com.pellaza.uikit.style.FbsTheme
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

class CustomToasterImpl(
  private val context: Context,
) : IToaster {

  // The head of the queue is the message currently on screen.
  private val toastQueue = CopyOnWriteArrayList<Pair<String, Long>>()
  /**
   * Holds the entry currently displayed, or null when idle.
   */
  private val messageFlow = MutableStateFlow<Pair<String, Long>?>(null)

  /**
   * A null text is ignored, and blank text is rejected later in enqueue.
   */
  override fun showText(text: String?) {
    text ?: return
    enqueue(text, false)
  }

  override fun showShortRes(@StringRes resId: Int) {
    enqueue(context.getString(resId), false)
  }

  override fun showLongRes(@StringRes resId: Int) {
    enqueue(context.getString(resId), true)
  }

  override fun showLongText(text: String?) {
    text ?: return

    enqueue(text, true)
  }

  @Composable
  fun CustomToast() {
    // With no current message the composable emits nothing.
    val textState = messageFlow.collectAsStateWithLifecycle().value ?: return
    val (text, duration) = textState

    var visible by remember { mutableStateOf(false) }

    // Keyed on the current pair, so publishing a new head restarts the show, wait and hide cycle.
    LaunchedEffect(textState) {
      visible = true
      delay(duration)
      visible = false
      // Give the exit animation time before switching to the next message.
      delay(100)
      // Uses the same lock as enqueue, so removing the finished head and publishing the next one
      // happen together relative to enqueue's idle check.
      synchronized(toastQueue) {
        if (toastQueue.isNotEmpty()) {
          toastQueue.removeAt(0)
        }

        messageFlow.value = toastQueue.firstOrNull()
      }
    }

    Popup {
      AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(initialOffsetY = { -it }),
        exit = slideOutVertically(targetOffsetY = { -it }),
      ) {
        Box(
          modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
          contentAlignment = Alignment.Center,
        ) {
          Text(
            modifier = Modifier
              .wrapContentSize()
              .statusBarsPadding()
              .shadow(4.dp, RoundedCornerShape(8.dp))
              .padding(bottom = 4.dp)
              .background(FbsTheme.colors.background, RoundedCornerShape(8.dp))
              .padding(horizontal = 16.dp, vertical = 10.dp),
            text = text,
            color = FbsTheme.colors.text,
            textAlign = TextAlign.Center,
            style = FbsTheme.typography.body,
          )
        }
      }
    }
  }

  private fun enqueue(text: String, isLong: Boolean) {
    if (text.isBlank()) return

    // Compares only with the last queued entry. For example, "A","A" yields one toast, while
    // "A","B","A" yields three.
    if (toastQueue.lastOrNull()?.first == text) {
      FbsLog.d("Toaster") { "Duplicated toast message '$text'" }
      return
    }

    // A long toast stays 3500 ms and a short one 2000 ms, plus the 100 ms exit gap.
    val item = text to if (isLong) 3_500L else 2_000L
    synchronized(toastQueue) {
      // A new item is shown immediately only when idle. Otherwise it waits until CustomToast pops
      // earlier entries.
      if (messageFlow.value == null) {
        messageFlow.value = item
      }

      toastQueue += item
    }
  }

  companion object
}
