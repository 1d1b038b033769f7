/*
 * Declares a listener interface with no members.
 */
package com.pellaza.analytics.appsflyer

interface IAppsFlyerDeepLinkValueListener
