/*
 * Serializable code and state pair; omitted keys decode as empty strings.
 */
package com.pellaza.authData.token.models

import kotlinx.serialization.Serializable

@Serializable
data class AuthModel(

     val code: String = "",
     val state: String = ""

)
