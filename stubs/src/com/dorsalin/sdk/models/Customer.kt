// Stand-in for the customer-engagement SDK's customer ids and event properties (not served).
package com.dorsalin.sdk.models

class CustomerIds(val ids: HashMap<String, String> = HashMap())

class PropertiesList(val properties: HashMap<String, Any>)
