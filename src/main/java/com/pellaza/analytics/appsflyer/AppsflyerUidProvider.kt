/*
 * Declares AppsflyerUidProvider, a class with no members of its own.
 */
package com.pellaza.analytics.appsflyer

class AppsflyerUidProvider
