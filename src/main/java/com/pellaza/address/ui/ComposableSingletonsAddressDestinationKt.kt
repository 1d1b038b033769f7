/*
 * Holds ready-made composable lambdas: a back toolbar titled with the address screen string, and
 * two fixed AddressState samples passed to Content along with an empty lambda.
 */
package com.pellaza.address.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pellaza.address.ui.mvu.AddressState
import com.pellaza.core.navigation2.ui.toolbar.ShevronBackToolbar
import com.pellaza.pa.id.R
import com.dorledor.userData.model.UserResponse

object ComposableSingletonsAddressDestinationKt {

    @JvmField
    val toolbarLambda: @Composable () -> Unit = {
        ShevronBackToolbar(stringResource(R.string.fbs_2_0_profile_and_security_screen_address_title))
    }

    /**
     * Sample with an empty initial address, a fully filled edited address, an enabled button and
     * no field errors.
     */
    @JvmField
    val enabledAddressLambda: @Composable () -> Unit = {
        Content(AddressState(UserResponse.BillingAddress("", "", "", ""), UserResponse.BillingAddress("Serbia", "11000", "Belgrade", "Kneza Mihajlova 1"), AddressState.ButtonStatus.Enabled, null, null, null), {})
    }

    /**
     * Same shape, but the street line is empty and all three error texts are set, so every error
     * slot is filled.
     */
    @JvmField
    val errorAddressLambda: @Composable () -> Unit = {
        Content(AddressState(UserResponse.BillingAddress("", "", "", ""), UserResponse.BillingAddress("Serbia", "110002345", "Beograd", ""), AddressState.ButtonStatus.Enabled, "Invalid zipcode", "Some error", "Required field"), {})
    }
}
