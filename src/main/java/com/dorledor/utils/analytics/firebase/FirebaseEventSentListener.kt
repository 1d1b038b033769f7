/*
 * Function type taking an event name and params, returning Unit.
 */
package com.dorledor.utils.analytics.firebase

interface FirebaseEventSentListener : (String, Map<String, Any?>) -> Unit
