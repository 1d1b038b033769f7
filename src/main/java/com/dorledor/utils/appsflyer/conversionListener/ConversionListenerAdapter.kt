/*
 * A pass-through AppsFlyerConversionListener: each of its four overrides calls the same method on
 * the wrapped listener with the argument as received and returns that call's result.
 */
package com.dorledor.utils.appsflyer.conversionListener

import com.appsflyer.AppsFlyerConversionListener

/**
 * Hands each of the SDK's conversion callbacks on to the given listener.
 */
class ConversionListenerAdapter(
    private val listener: AppsFlyerConversionListener,
) : AppsFlyerConversionListener {

    /**
     * Null conversion data is not checked here; it reaches the wrapped listener as it came.
     */
    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) =
        listener.onConversionDataSuccess(conversionData)

    override fun onConversionDataFail(errorMessage: String?) = listener.onConversionDataFail(errorMessage)

    override fun onAppOpenAttribution(attributionData: Map<String, String>?) =
        listener.onAppOpenAttribution(attributionData)

    override fun onAttributionFailure(errorMessage: String?) = listener.onAttributionFailure(errorMessage)
}
