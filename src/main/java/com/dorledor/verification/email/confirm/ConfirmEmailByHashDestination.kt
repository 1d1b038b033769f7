/*
 * Defines a parcelable navigation destination that holds an email confirmation hash and a redirect
 * value and renders the confirm screen. Content gets a Hilt view model seeded with both values as
 * default arguments. It forwards the store's effects to the effect handler while the screen is at
 * least STARTED. It then draws ConfirmEmailByHashContent from the store state and sends UI events
 * back through store dispatch.
 */
package com.dorledor.verification.email.confirm

import android.os.Parcelable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.pellaza.core.navigation2.RegularDestination

import androidx.hilt.navigation.compose.hiltViewModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfirmEmailByHashDestination(
    private val hash: String,
    private val redirect: String,
): RegularDestination, Parcelable {
    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<ConfirmEmailByHashViewModel>(
            defaultArguments = bundleOf(
                "hash" to hash,
                "redirect" to redirect
            )
        )
        with(viewModel) {
            val effects = store.effects
            val onEffect = effectHandler::handleEffect
            val lifecycleOwner = LocalLifecycleOwner.current
            LaunchedEffect(lifecycleOwner, onEffect) {
                // repeatOnLifecycle cancels collection below STARTED and restarts it on return, so
                // effects are not handled while stopped; the LaunchedEffect keys restart it if the
                // owner or handler changes.
                lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    effects.collect {
                        onEffect(it)
                    }
                }
            }
        }

        val store = viewModel.store
        val state = store.state.collectAsStateWithLifecycle()
        ConfirmEmailByHashContent(
            hash = hash,
            redirect = redirect,
            state = state.value,
            onEvent = store::dispatch
        )
    }
}
