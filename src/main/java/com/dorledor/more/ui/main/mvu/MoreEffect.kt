/*
 * One-shot navigation effects MoreUpdate emits on clicks, which MoreEffectHandler turns into
 * screen changes.
 */
package com.dorledor.more.ui.main.mvu

sealed interface MoreEffect {
    object NavigateToPhoneVerification: MoreEffect

    object NavigateToAccountSettings : MoreEffect

    object NavigateToPersonalSecurity : MoreEffect

    object NavigateToChat : MoreEffect

    object NavigateToLegalDocuments : MoreEffect

    /**
     * Carries the clicked link address to the web view destination.
     */
    class OpenWebView(val url: String) : MoreEffect
}
