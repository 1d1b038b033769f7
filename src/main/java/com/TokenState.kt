package com

sealed class TokenState {
    object Unset : TokenState()
    /**
     * The names are inverted relative to expiry. Consumers must go by the state produced, not the
     * name.
     */
    class Valid(val token: AuthToken?) : TokenState() // Within 10 seconds of expiry or past it
    class Expired(val token: AuthToken?) : TokenState() // Still ahead of its refresh point; a check gets scheduled
}
