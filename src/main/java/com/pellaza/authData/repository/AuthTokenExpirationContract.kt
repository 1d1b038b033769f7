/*
 * Supplies the optional expiration value sent with token requests.
 */
package com.pellaza.authData.repository

fun interface AuthTokenExpirationContract {
    fun getExpiresIn(): Int?
}
