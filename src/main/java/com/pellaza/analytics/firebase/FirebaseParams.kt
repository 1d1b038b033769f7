/*
 * Empty Kotlin singleton object with no declared members or state.
 */
package com.pellaza.analytics.firebase

object FirebaseParams {

}
