package com.dorledor.app.di

import android.content.Context
import android.os.Build
import com.pellaza.appInfoUtils.AppType
import com.pellaza.appInfoUtils.IAppInfoProvider
import com.pellaza.fbscore.utils.IBuildConfigInteractor

/**
 * This app's identity as the REST and gRPC headers send it: the installed package, the personal
 * area app type, and a user agent naming the package, its version and the Android release.
 */
class Fbs2AppInfoProvider(
    context: Context,
    buildConfigInteractor: IBuildConfigInteractor,
) : IAppInfoProvider {

    override val appId: String = context.packageName

    override val appType: AppType = AppType.PERSONAL_AREA

    override val userAgent: String =
        "$appId/${buildConfigInteractor.versionName} (Android ${Build.VERSION.RELEASE})"
}
