package com.dorledor.webview.feature

interface FeatureWebviewDataContract {
    val timestamp: Long
    val locale: String
    val url:String
    fun buildUrl(webviewMode:Boolean):String
    val userAgent: String
    val token:String?
    val sessionId:String?
}
