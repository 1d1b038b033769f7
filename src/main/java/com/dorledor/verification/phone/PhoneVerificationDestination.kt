package com.dorledor.verification.phone

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.pellaza.core.navigation2.RegularDestination
import com.dorledor.verification.phone.mvu.PhoneVerificationEffect
import com.dorledor.verification.phone.mvu.PhoneVerificationState
import com.dorledor.verification.phone.mvu.PhoneVerificationUiEvent
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.parcelize.Parcelize

@Parcelize
public class PhoneVerificationDestination() : RegularDestination {
  @Composable
  override fun Content() {
    // Fails at once rather than letting hiltViewModel run without an owner to scope the view
    // model.
    val owner: ViewModelStoreOwner =
        LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val model = hiltViewModel<PhoneVerificationViewModel>(owner)
    // Bound references with the same receiver compare equal, so the LaunchedEffect restarts only
    // when the lifecycle owner or effectHandler changes.
    val handleEffect: suspend (PhoneVerificationEffect) -> Unit = model.effectHandler::handleEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Effects are only collected while the screen is at least STARTED.
    LaunchedEffect(lifecycleOwner, handleEffect) {
      lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        model.store.effects.collect { handleEffect(it) }
      }
    }
    val state by model.store.state.collectAsStateWithLifecycle()
    Content(
      state = state,
      dispatch = model.store::dispatch,
    )
    // Back is intercepted only after completion and dispatched as BackToMore. In earlier states
    // the default back handling applies.
    BackHandler(enabled=state is PhoneVerificationState.PhoneVerificationCompleted) {
          model.store.dispatch(PhoneVerificationUiEvent.BackToMore)
        }
  }
}
