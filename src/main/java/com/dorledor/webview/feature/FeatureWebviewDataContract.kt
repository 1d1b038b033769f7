package com.dorledor.webview.feature

interface FeatureWebviewDataContract {
    val timestamp: Long
    val locale: String
    val domain:String
    fun buildUrl(webviewMode:Boolean):String
    val userAgent: String
    val token:String?
    val sessionId:String?
}
