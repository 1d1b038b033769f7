/*
 * Data contract that refreshes verification status and returns a payload-free Result.
 */
package com.dorledor.more.ui.main

import com.pellaza.archBase.common.Result

interface MoreDataContract {
    suspend fun updateVerificationStatus(): Result<Unit>
}
