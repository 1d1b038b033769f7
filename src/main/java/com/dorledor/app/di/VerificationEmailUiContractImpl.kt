/*
 * Implements VerificationEmailUiContract with an empty body, so the interface's own members apply
 * unchanged.
 */
package com.dorledor.app.di

import com.dorledor.verification.email.common.VerificationEmailUiContract

class VerificationEmailUiContractImpl : VerificationEmailUiContract
