// Stand-in for the customer-engagement SDK's web view that renders a content block (not served).
package com.dorsalin.sdk.view

import android.content.Context
import android.webkit.WebView

class DorsalinWebView(context: Context) : WebView(context)
