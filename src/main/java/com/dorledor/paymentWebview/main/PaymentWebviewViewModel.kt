/*
 * This Hilt view model exposes the injected PaymentWebviewContract and NavControllersHolder to the
 * payment web view screen, which calls onRedirect on verification links.
 */
package com.dorledor.paymentWebview.main

import androidx.lifecycle.ViewModel
import com.pellaza.core.navigation2.di.NavControllersHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class PaymentWebviewViewModel @Inject constructor(
    internalContract: PaymentWebviewContract,
    val navControllersHolder: NavControllersHolder,
): ViewModel() {
    val contract: PaymentWebviewContract = internalContract
}
