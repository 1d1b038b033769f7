/*
 * ValidCredentials holding only the social network type string, compared by value.
 */
package com.pellaza.coreSecurity

data class SocialCredentials(val networkType: String) : ValidCredentials()
