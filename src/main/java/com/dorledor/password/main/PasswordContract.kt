package com.dorledor.password.main

/**
 * What the password screen needs from the app: the signed-in user's email (for a new reset link)
 * and the way back once the password is changed.
 */
interface PasswordContract {
    fun getUserEmail(): String
    fun popToPersonal()
}
