/*
 * Navigation callbacks for the auth flow; EMPTY is a shared instance whose two methods do nothing.
 */
package com.pellaza.authData.interactor

interface IAuthNavigator {
    fun navigateBack()
    fun navigateToHome()

    companion object {
        val EMPTY: IAuthNavigator = object : IAuthNavigator {
            override fun navigateBack() {}
            override fun navigateToHome() {}
        }
    }
}
