/*
 * Wraps AdvertiseIdProvider as a () -> String? function, and every invoke reads its id again
 * instead of reusing a stored value.
 */
package com.dorledor.app.di

import com.dorledor.utils.appsflyer.idProvider.AdvertiseIdProvider

class AdvertiseIdProviderFunction(private val advertiseIdProvider: AdvertiseIdProvider) : () -> String? {
    override fun invoke(): String? = advertiseIdProvider.id
}
