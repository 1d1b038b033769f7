/*
 * Overrides four AppsFlyerConversionListener callbacks, each with an empty body, so conversion
 * data, attribution data and their failure messages are dropped.
 */
package com.pellaza.analytics.appsflyer

import com.appsflyer.AppsFlyerConversionListener

internal class ConversionListenerAdapter : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionData: Map<String?, Any?>?) {
    }

    override fun onConversionDataFail(errorMessage: String?) {
    }

    override fun onAppOpenAttribution(attributionData: Map<String?, String?>?) {
    }

    override fun onAttributionFailure(errorMessage: String?) {
    }
}
