/*
 * Bound function reference that sends each AddingDocumentsEffect to the receiving
 * AddingDocumentsEffectHandler. GoBack goes to its exit handler, camera and result effects go to
 * its router, and error and country-change effects go to its message presenter.
 */
package com

import kotlin.Unit

class HandleEffectFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : gh(arity, boundReceiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p2 is not read.
        val effect = p1 as AddingDocumentsEffect
        val handler = receiver as AddingDocumentsEffectHandler
        AddingDocumentsDestination.Companion
        val messagePresenter = handler.messagePresenter
        val router = handler.router
        // The else branch throws NoWhenBranchMatchedException, so a new effect subtype needs its
        // own branch here.
        when (effect) {
            is AddingDocumentsEffect.GoBack -> handler.exitHandler.exit()
            is AddingDocumentsEffect.OpenCamera -> router.openCamera()
            is AddingDocumentsEffect.ShowError -> messagePresenter.showError(effect.text)
            is AddingDocumentsEffect.ChangeCountryInProgress ->
                messagePresenter.showToast(com.pellaza.pa.id.R.string.app_profile_and_secutiry_screen_country_change_in_progress_toast)
            is AddingDocumentsEffect.SetResult -> router.setResult(EffectCallback(effect, 0))
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
