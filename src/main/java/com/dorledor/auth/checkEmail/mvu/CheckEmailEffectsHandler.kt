package com.dorledor.auth.checkEmail.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.common.Auth2Contract

import javax.inject.Inject

/**
 * Built by injection with a toaster, the navigation controllers holder and the auth contract.
 */
internal class CheckEmailEffectsHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder,
    private val auth2Contract: Auth2Contract,
)
