/*
 * Stand-in for navigation-reimagined's Hilt add-on (dev.olshevski.navigation:reimagined-hilt, not
 * served): hiltViewModel with default arguments, which Hilt hands to the view model's
 * SavedStateHandle. Written on the served androidx.hilt:hilt-navigation factory.
 */
package dev.olshevski.navigation.reimagined.hilt

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
inline fun <reified VM : ViewModel> hiltViewModel(
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current),
    key: String? = null,
    defaultArguments: Bundle = Bundle.EMPTY,
): VM {
    // As androidx's hiltViewModel: an owner without a default factory gets the view models it holds
    val owner = viewModelStoreOwner as? HasDefaultViewModelProviderFactory
    val factory = owner?.let { HiltViewModelFactory(LocalContext.current, it.defaultViewModelProviderFactory) }
    val extras: CreationExtras = MutableCreationExtras(owner?.defaultViewModelCreationExtras ?: CreationExtras.Empty).apply {
        set(DEFAULT_ARGS_KEY, defaultArguments)
    }
    return viewModel(viewModelStoreOwner, key, factory, extras)
}
