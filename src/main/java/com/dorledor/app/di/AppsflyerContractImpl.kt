/*
 * Supplies the AppsFlyer integration with its dev key from string resources, and routes deep links
 * it receives into the app's own deeplink handler.
 */
package com.dorledor.app.di

import android.net.Uri
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.pa.id.R
import com.dorledor.app.common.deeplink.IDeeplinkHandler
import com.dorledor.utils.appsflyer.AppsflyerContract

class AppsflyerContractImpl(
    interactor: IResourcesInteractor,
    private val deeplinkHandler: IDeeplinkHandler,
) : AppsflyerContract {

    /**
     * Resolved once here, so devKey never touches resources again.
     */
    private val appsflyerDevKey = interactor.getString(R.string.af_dev_key)

    override fun handleDeepLink(uri: Uri) {
        // The uri is forwarded unchanged, and the handler decides where it leads.
        deeplinkHandler.handleDeeplink(uri)
    }

    /**
     * The getter returns the cached value, never a fresh resource lookup.
     */
    override val devKey get() = appsflyerDevKey
}
