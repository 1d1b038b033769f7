package com.pellaza.uikit.utils

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

@Volatile
private var instance: PhoneNumberUtil? = null
private val lock = Any()

/**
 * The volatile read skips the lock once an instance exists. The second check inside the lock makes
 * sure only one is created. Later calls ignore their context.
 */
fun getPhoneNumberUtil(context: Context): PhoneNumberUtil {
    return instance
        ?: synchronized(lock) {
            instance
                ?: PhoneNumberUtil.createInstance(context)
                    .also { instance = it }
        }
}
