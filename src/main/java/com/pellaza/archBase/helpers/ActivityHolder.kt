/*
 * Keeps only a weak reference to the activity, so holding it does not keep the activity alive.
 * Reading activity logs an error once the reference is empty or cleared.
 */
package com.pellaza.archBase.helpers

import androidx.appcompat.app.AppCompatActivity

import com.pellaza.archBase.log.FbsLog

import java.lang.ref.WeakReference

class ActivityHolder {

    var activityRef: WeakReference<AppCompatActivity> = WeakReference(null)

    val activity: AppCompatActivity?
        get() = activityRef.get() ?: run {
            FbsLog.e { "ActivityHolder.activity is null" }
            null
        }
}
