package com.dorledor.auth.common

/**
 * What the auth screens need from the app around them (bound in the app's feature-contracts module).
 */
interface Auth2Contract {

    fun isEnabled(): Boolean
}
