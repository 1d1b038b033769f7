/*
 * Holds the non-null data of a successful response as a Response subtype.
 */
package com.pellaza.archBase.network

@Deprecated("")
data class Success<T : Any>(val data: T) : Response()
