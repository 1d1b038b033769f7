/*
 * Displays the AI analytics onboarding bottom sheet. It builds its view model from a bundle
 * holding the destination itself, then draws the onboarding screen from the store's dispatch and
 * state. Store effects go to the effect handler only while the lifecycle is at least STARTED, and
 * onShown runs once the sheet enters composition. Parceling writes one int, which the creator
 * reads back and discards, since the destination has no fields.
 */
package com.dorledor.feature.aiAnalytics.onboarding

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.AiAnalyticsOnboardingViewModel
import com.pellaza.core.navigation2.BottomSheetDestination
import com.dorledor.feature.aiAnalytics.onboarding.mvu.AiAnalyticsOnboardingEffect
import com.rememberViewModelFactory

class AiAnalyticsOnboardingDestination() : BottomSheetDestination {

    @Composable
    override fun Content() {
        val arguments = bundleOf()
        // The destination puts itself in the arguments, so the factory receives it alongside the
        // view model store owner.
        arguments.putParcelable("KEY_DESTINATION", this)
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val viewModel = viewModel<AiAnalyticsOnboardingViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            factory = rememberViewModelFactory(viewModelStoreOwner, arguments),
        )

        // Hands store effects to the effect handler while the sheet is at least started
        val effects = viewModel.store.effects
        val effectHandler = viewModel.effectHandler
        val handleEffect: suspend (AiAnalyticsOnboardingEffect) -> Unit = { effectHandler.handleEffect(it) }
        val lifecycleOwner = LocalLifecycleOwner.current
        val minActiveState = Lifecycle.State.STARTED
        LaunchedEffect(lifecycleOwner, minActiveState, handleEffect) {
            // Collection is cancelled when the lifecycle drops below STARTED and restarts on
            // return, so effects are not collected here while the sheet is stopped.
            lifecycleOwner.repeatOnLifecycle(minActiveState) {
                effects.collect { handleEffect(it) }
            }
        }

        AiAnalyticsOnboardingScreen(
            viewModel.store::dispatch,
            viewModel.state,
        )

        // Runs once when the sheet enters the composition
        LaunchedEffect(Unit) {
            viewModel.onShown()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The destination has no state; one int is written so that the creator has a value to read
        // back.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AiAnalyticsOnboardingDestination> {
            override fun createFromParcel(parcel: Parcel): AiAnalyticsOnboardingDestination {
                // Reads the int written by writeToParcel so the parcel position stays in step; its
                // value is ignored.
                parcel.readInt()
                return AiAnalyticsOnboardingDestination()
            }

            override fun newArray(size: Int) = arrayOfNulls<AiAnalyticsOnboardingDestination>(size)
        }
    }
}
