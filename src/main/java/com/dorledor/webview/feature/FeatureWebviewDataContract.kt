/*
 * Declares account, app instance, domain and country values, plus a URL builder taking a deposit
 * flag.
 */
package com.dorledor.webview.feature

interface FeatureWebviewDataContract {
    val accountId: Long
    val appInstanceId: String
    val domain:String
    fun buildUrl(deposit:Boolean):String
    val applicationId: String
    val userCountry:String?
    val appsflyerId:String?
}
