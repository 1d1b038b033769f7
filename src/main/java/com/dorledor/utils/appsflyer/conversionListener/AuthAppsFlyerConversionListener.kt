package com.dorledor.utils.appsflyer.conversionListener

import android.net.Uri
import com.appsflyer.AppsFlyerConversionListener
import com.pellaza.registrationData.api.models.RegistrationRequest.RegistrationExtraData
import com.dorledor.utils.appsflyer.AppsflyerContract

/**
 * Reports the install attribution as the registration's extra data, and hands an app-open
 * attribution's deep link value to the contract. RegistrationExtraData holds no fields in this
 * copy, so a successful conversion reports the empty extra data; no user id is reported.
 */
class AuthAppsFlyerConversionListener(
    private val contract: AppsflyerContract,
    private val onData: (RegistrationExtraData) -> Unit,
    private val onUserId: (Long?) -> Unit,
) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
        onData(RegistrationExtraData())
    }

    override fun onConversionDataFail(errorMessage: String?) {
    }

    override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
        attributionData?.get("deep_link_value")?.let { contract.handleDeepLink(Uri.parse(it)) }
    }

    override fun onAttributionFailure(errorMessage: String?) {
    }
}
