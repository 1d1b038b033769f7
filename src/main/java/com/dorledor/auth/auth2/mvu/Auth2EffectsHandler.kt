package com.dorledor.auth.auth2.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.externalLinksExecutor.IExternalLinksExecutor
import com.dorledor.auth.common.Auth2Contract

import javax.inject.Inject

/**
 * All collaborators come through injection; the body declares no members.
 */
internal class Auth2EffectsHandler @Inject constructor(
    private val toaster: IToaster,
    private val externalLinksExecutor: IExternalLinksExecutor,
    private val navControllersHolder: NavControllersHolder,
    private val auth2Contract: Auth2Contract,
)
