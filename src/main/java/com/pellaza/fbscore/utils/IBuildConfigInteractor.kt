/*
 * Read-only build metadata: the flavor name, the version name and the numeric version code.
 */
package com.pellaza.fbscore.utils

interface IBuildConfigInteractor {
    val buildFlavor: String
    val versionName: String
    val versionCode: Int
}
