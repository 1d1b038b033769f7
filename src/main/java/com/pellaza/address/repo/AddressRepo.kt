/*
 * Holds the address API client for callers and adds no behaviour of its own.
 */
package com.pellaza.address.repo

import com.pellaza.address.api.IAddressApi

internal class AddressRepo(val api: IAddressApi)
