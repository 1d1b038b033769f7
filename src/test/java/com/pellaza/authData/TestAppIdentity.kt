package com.pellaza.authData

import com.pellaza.appInfoUtils.AppType
import com.pellaza.appInfoUtils.IAppInfoProvider
import com.pellaza.fbscore.utils.IBuildConfigInteractor

// The app's identity and build values that the header interceptors send, for the tests that build them.
internal val testAppInfo = object : IAppInfoProvider {
    override val appId = "com.pellaza.pa.id"
    override val appType = AppType.PERSONAL_AREA
    override val userAgent = "pa-test/1"
}

internal val testBuildConfig = object : IBuildConfigInteractor {
    override val buildFlavor = "prod"
    override val versionName = "2.6.2"
    override val versionCode = 206020
}
