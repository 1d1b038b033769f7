package com.dorledor.data.password.models

import kotlinx.serialization.Serializable

/**
 * The password rules of v2/users/password-requirements: each item is one rule shown with its
 * text, checked against the validators it carries.
 */
@Serializable
data class PasswordRequirementsResponse(
    val items: List<Item> = emptyList()
) {
    @Serializable
    data class Item(
        val text: String = "",
        val validators: Validators = Validators()
    )

    @Serializable
    data class Validators(
        val regexp: String? = null,
        val min: Int? = null,
        val max: Int? = null
    )
}
