package com.dorledor.funds.common.analytics

import com.dorledor.utils.analytics.params.AnalyticsEventParams

/**
 * Fills the common funds-screen analytics parameters around the given object and action.
 */
inline fun AnalyticsEventParams.defaultFundsValues(objectName: String, action: String) {
    // Every event built here reports screen "funds", whatever object or action is passed.
    putParam("context", "funds")
    putParam("object", objectName)
    putParam("action", action)
    putParam("screen_name", "funds")
}
