/*
 * Declares AppsFlyerConfig, a class with an empty body and no state.
 */
package com.pellaza.analytics.appsflyer

class AppsFlyerConfig {
}
