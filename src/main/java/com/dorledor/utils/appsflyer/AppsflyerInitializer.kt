/*
 * Starts the AppsFlyer SDK with the contract's dev key and exposes what its conversion listener
 * reports as two read-only StateFlows. initialize registers the listener, starts the SDK, then
 * subscribes to deep links. The listener's callbacks write the registration extra data and the
 * user id into the flows, and deep-link values reach the contract as a Uri.
 */
package com.dorledor.utils.appsflyer

import android.app.Application
import android.net.Uri
import com.appsflyer.AppsFlyerLib
import com.pellaza.registrationData.api.models.RegistrationRequest.RegistrationExtraData
import com.dorledor.utils.appsflyer.conversionListener.AuthAppsFlyerConversionListener
import com.dorledor.utils.appsflyer.conversionListener.ConversionListenerAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppsflyerInitializer(
    private val contract: AppsflyerContract
) {
    /**
     * Holds a default RegistrationExtraData() and a null id until the listener reports; collectors
     * see only the latest value.
     */
    private val mutableExtraData = MutableStateFlow(RegistrationExtraData())
    private val mutableUserId = MutableStateFlow<Long?>(null)

    val extraData: StateFlow<RegistrationExtraData> = mutableExtraData
    val userId: StateFlow<Long?> = mutableUserId

    fun initialize(application: Application) {
        AppsFlyerLib.getInstance().init(
            contract.devKey,
            ConversionListenerAdapter(
                listener = AuthAppsFlyerConversionListener(
                    contract = contract,
                    onData = ::saveData,
                    onUserId = { mutableUserId.value = it }
                )
            ),
            application
        )
        AppsFlyerLib.getInstance().start(application)
        // A result with no deep link or no deepLinkValue is skipped.
        AppsFlyerLib.getInstance().subscribeForDeepLink { result ->
            result.deepLink?.deepLinkValue?.let { contract.handleDeepLink(Uri.parse(it)) }
        }
    }

    private fun saveData(data: RegistrationExtraData) {
        mutableExtraData.value = data
    }
}
