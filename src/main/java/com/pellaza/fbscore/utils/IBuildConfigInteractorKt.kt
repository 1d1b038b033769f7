package com.pellaza.fbscore.utils

/** The environment a build reports (e.g. to Sentry), named by its flavor. */
enum class FbsEnvironment { PROD }

val IBuildConfigInteractor.fbsEnvironment: FbsEnvironment
    get() = FbsEnvironment.valueOf(buildFlavor.uppercase())

/** A development build: any environment but production. */
val IBuildConfigInteractor.isDevelopment: Boolean
    get() = buildFlavor.uppercase() != FbsEnvironment.PROD.name
