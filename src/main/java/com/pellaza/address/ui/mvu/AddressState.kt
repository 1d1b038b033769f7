/*
 * Screen state: initialAddress keeps the loaded address so Validate commands can compare against
 * it, address holds the edited fields, and each nullable error text marks a field error when set.
 */
package com.pellaza.address.ui.mvu

import androidx.compose.runtime.Immutable
import com.dorledor.userData.model.UserResponse.BillingAddress

@Immutable
data class AddressState(
    val initialAddress: BillingAddress = BillingAddress(),
    val address: BillingAddress = BillingAddress(),
    val buttonStatus: ButtonStatus = ButtonStatus.Disabled,
    val zipCodeError: String? = null,
    val cityError: String? = null,
    val addressError: String? = null,
) {

    /**
     * Disabled by default. SaveClicked sets Loading, and every save result sets it back to
     * Enabled.
     */
    enum class ButtonStatus {
        Disabled,
        Loading,
        Enabled,
    }
}
