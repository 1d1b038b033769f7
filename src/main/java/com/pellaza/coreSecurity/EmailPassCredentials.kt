/*
 * Email and password pair, a ValidCredentials compared by value.
 */
package com.pellaza.coreSecurity

data class EmailPassCredentials(val email: String, val password: String) : ValidCredentials()
