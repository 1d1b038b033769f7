/*
 * Reads and observes per-target verification status and exposes the last successful result, if
 * any.
 */
package com.dorledor.verification.common.repo

import com.pellaza.archBase.common.Result
import kotlinx.coroutines.flow.StateFlow

interface IVerificationRepo {
    fun isVerified(target: VerificationTarget): Boolean
    fun observeStatus(target: VerificationTarget): StateFlow<Boolean>
    fun getLastSuccess(): Result.Success<Boolean>?
}
