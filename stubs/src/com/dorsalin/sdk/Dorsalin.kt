// Stand-in for the customer-engagement SDK's entry point (not served): no engagement server here, so the customer is kept on the device and nothing is sent.
package com.dorsalin.sdk

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.models.InAppContentBlock
import com.dorsalin.sdk.models.InAppContentBlockAction
import com.dorsalin.sdk.models.PropertiesList
import com.dorsalin.sdk.view.InAppContentBlockPlaceholderView
import java.util.UUID

object Dorsalin {
    private const val TAG = "Dorsalin"
    private var configuration: DorsalinConfiguration? = null
    private val customer = HashMap<String, String>()
    /** The push token the app registered last. */
    var pushToken: String? = null
        private set

    /** The anonymous customer's id on this device; a new one after anonymize(). */
    var customerCookie: String? = null
        private set

    fun init(context: Context, configuration: DorsalinConfiguration) {
        this.configuration = configuration
        if (customerCookie == null) customerCookie = UUID.randomUUID().toString()
    }

    fun identifyCustomer(customerIds: CustomerIds, properties: PropertiesList) {
        customer.putAll(customerIds.ids)
        Log.d(TAG, "customer $customer, properties ${properties.properties}")
    }

    /** Forgets the customer and starts a new anonymous one. */
    fun anonymize() {
        customer.clear()
        customerCookie = UUID.randomUUID().toString()
    }

    fun trackEvent(properties: PropertiesList, eventType: String) {
        Log.d(TAG, "event $eventType ${properties.properties} for $customer")
    }

    fun handleNewToken(context: Context, token: String) {
        pushToken = token
    }

    /** Only the engagement server sends this SDK's pushes, so no message is one of them. */
    fun handleRemoteMessage(context: Context, messageData: Map<String, String>?, manager: NotificationManager): Boolean = false

    /** Null until init(), as no placeholder can load before that. */
    fun getInAppContentBlocksPlaceholder(placeholderId: String, context: Context): InAppContentBlockPlaceholderView? =
        configuration?.let { InAppContentBlockPlaceholderView(context, placeholderId) }

    fun trackInAppContentBlockShownWithoutTrackingConsent(placeholderId: String, contentBlock: InAppContentBlock) {
        Log.d(TAG, "content block shown in $placeholderId")
    }

    fun trackInAppContentBlockClick(placeholderId: String, action: InAppContentBlockAction, contentBlock: InAppContentBlock) {
        Log.d(TAG, "content block action ${action.url} in $placeholderId")
    }
}
