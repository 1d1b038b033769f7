/*
 * Closed set of UI effects: three stateless objects plus a toast.
 */
package com

sealed interface UiEffect {

    object EmptyAction : UiEffect

    data class ShowToast(
        val message: String?
    ) : UiEffect

    object BlankAction : UiEffect

    object DefaultAction : UiEffect

}
