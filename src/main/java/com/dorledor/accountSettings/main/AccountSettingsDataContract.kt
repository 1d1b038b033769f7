/*
 * Declares a contract that exposes an optional successful result carrying no value.
 */
package com.dorledor.accountSettings.main

import com.pellaza.archBase.common.Result

interface AccountSettingsDataContract {
    val success: Result.Success<Unit>?
}
