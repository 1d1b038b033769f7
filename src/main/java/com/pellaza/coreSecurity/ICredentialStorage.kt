/*
 * Saves, reads and clears credentials; a read returns either credentials or a CredentialsError.
 */
package com.pellaza.coreSecurity

interface ICredentialStorage {

    fun hasCredentials() : Boolean

    fun getCredentials(pin : String) : Credentials

    fun saveCredentials(credentials: ValidCredentials, pin : String)

    fun clearCredentials()
}
