/*
 * Wraps AppsflyerUidProvider as a () -> String? function, and every invoke reads uid again, which
 * may be null.
 */
package com.dorledor.app.di

import com.dorledor.utils.appsflyer.idProvider.AppsflyerUidProvider

class UidProviderFunction(private val uidProvider: AppsflyerUidProvider) : () -> String? {
    override fun invoke(): String? = uidProvider.uid
}
