/*
 * Declares the app's id, type and user agent string.
 */
package com.pellaza.appInfoUtils

public interface IAppInfoProvider {

    public val appId: String

    public val appType: AppType

    public val userAgent: String
}
